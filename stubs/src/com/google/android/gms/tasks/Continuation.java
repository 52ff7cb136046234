// Stand-in for the Play Services Continuation: turns a finished task into the next task's result.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
