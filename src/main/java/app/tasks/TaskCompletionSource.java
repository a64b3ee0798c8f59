/*
 * Pairs one TaskImpl, created with the source, with producer methods setResult and setException.
 * getTask() hands consumers that same object, so results set here reach whoever holds the task.
 */
package app.tasks;

import internal.TaskImpl;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    /**
     * Returns the same instance on every call, never a copy.
     */
    public Task<TResult> getTask() {
        return this.task;
    }

    public void setException(Exception exc) {
        this.task.setException(exc);
    }

    public void setResult(TResult tresult) {
        this.task.setResult(tresult);
    }
}
