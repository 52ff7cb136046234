// Stand-in for the Play Services TaskCompletionSource: the side that completes a Task with a result or a failure.
package com.google.android.gms.tasks;

/**
 * Owns one SourceTask and completes it once, through setResult or setException; a second
 * completion of either kind throws IllegalStateException.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new SourceTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    private static final class SourceTask<TResult> extends Task<TResult> {
        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            Exception e = failure();
            if (completed() && exceptionType.isInstance(e)) {
                throw exceptionType.cast(e);
            }
            return resultOrThrow();
        }

        @Override
        public Exception getException() {
            return failure();
        }

        @Override
        public TResult getResult() {
            return resultOrThrow();
        }

        @Override
        public boolean isSuccessful() {
            return completed() && failure() == null;
        }
    }
}
