/*
 * Singleton holding three executors created once, when the class loads: a background
 * ExecutorService and a lightweight Executor from ExecutorFactory, and a DirectExecutor. Static
 * getters hand out these shared instances, so shutting down the returned service would affect
 * every caller.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import internal.ExecutorFactory;

public final class TaskExecutors {
    private static final TaskExecutors INSTANCE = new TaskExecutors();
    private final ExecutorService backgroundService = ExecutorFactory.createBackgroundExecutor();
    private final Executor directExecutor = new DirectExecutor();
    private final Executor lightweightExecutor = ExecutorFactory.createLightweightExecutor();

    static final class DirectExecutor implements Executor {
        private DirectExecutor() {
        }

        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            // Runs the task synchronously on the thread that called execute, so any exception it
            // throws goes straight back to that caller.
            runnable.run();
        }
    }

    private TaskExecutors() {
    }

    /**
     * This getter is package-private, so only code in app.tasks, such as Tasks.callInBackground,
     * gets the ExecutorService itself.
     */
    static ExecutorService getBackgroundService() {
        return INSTANCE.backgroundService;
    }

    public static Executor getDirectExecutor() {
        return INSTANCE.directExecutor;
    }

    public static Executor getLightweightExecutor() {
        return INSTANCE.lightweightExecutor;
    }
}
