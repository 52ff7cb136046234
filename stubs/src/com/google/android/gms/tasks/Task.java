// Stand-in for the Play Services Task API (written from the app's calls): a result that completes once;
// listeners run on the main looper, getResult works from any thread once the task is complete.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {

    // State of the tasks a TaskCompletionSource makes; a subclass elsewhere (StorageTask) keeps its own.
    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private List<Runnable> waiting = new ArrayList<>();

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /**
     * The activity is ignored here: the listener stays registered and still runs after the
     * activity stops, whereas Play services removes an activity-scoped listener when that activity
     * stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (RuntimeExecutionException e) {
                next.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isSuccessful();

    void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        onMainLooper(action);
    }

    boolean complete(TResult value, Exception failure) {
        List<Runnable> run;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            run = waiting;
            waiting = null;
        }
        for (Runnable action : run) {
            onMainLooper(action);
        }
        return true;
    }

    boolean completed() {
        synchronized (lock) {
            return complete;
        }
    }

    TResult resultOrThrow() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not complete yet");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    Exception failure() {
        synchronized (lock) {
            return exception;
        }
    }

    private static void onMainLooper(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
