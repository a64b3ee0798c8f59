/*
 * Offers static helpers over Task. await blocks until the task settles and returns a_2.b(task).
 * call and callInBackground pass a Callable to helper.a, paired with either the direct executor or
 * the shared background service.
 */
package app.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class Tasks {
    private static com.huawei.hmf.tasks.a.a_2 helper = new com.huawei.hmf.tasks.a.a_2();

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // This runs before the isComplete test, so it is reached even when the task is already
        // complete.
        com.huawei.hmf.tasks.a.a_2.c("await must not be called on the UI thread");
        if (task.isComplete()) {
            return com.huawei.hmf.tasks.a.a_2.b(task);
        }
        com.huawei.hmf.tasks.a.a_2.b_2 listener = new com.huawei.hmf.tasks.a.a_2.b_2<>();
        // The same listener is registered for both success and failure, and the thread then waits
        // on its field a; either way the result comes from a_2.b(task).
        task.addOnSuccessListener(listener).addOnFailureListener(listener);
        listener.a.await();
        return com.huawei.hmf.tasks.a.a_2.b(task);
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return helper.a(TaskExecutors.getBackgroundService(), callable);
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        // The direct executor runs work on the calling thread, unlike callInBackground.
        return helper.a(TaskExecutors.getDirectExecutor(), callable);
    }
}
