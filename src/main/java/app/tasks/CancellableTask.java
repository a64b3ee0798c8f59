/*
 * Declares a callback that receives a Task<TResult>, together with a cancel() hook; neither
 * returns a value.
 */
package app.tasks;

public interface CancellableTask<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
