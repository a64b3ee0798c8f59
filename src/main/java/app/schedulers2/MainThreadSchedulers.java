/*
 * Exposes one process-wide Scheduler that posts to the Android main looper with asynchronous
 * messages, passing it through SchedulerPlugins at creation and again on each mainThread call.
 */
package app.schedulers2;

import android.os.Handler;
import android.os.Looper;

import app.mellara.SchedulerPlugins;
import to.Scheduler;

public final class MainThreadSchedulers {
    private static final Scheduler MAIN = SchedulerPlugins.createScheduler(() -> {
        return createMainScheduler();
    });

    private static Scheduler createMainScheduler() throws Exception {
        return MainHolder.SCHEDULER;
    }

    public static Scheduler mainThread() {
        return SchedulerPlugins.decorateScheduler(MAIN);
    }

    /**
     * MainHolder loads only when SCHEDULER is first read through createMainScheduler, so the
     * main-looper Handler is built lazily.
     */
    private static final class MainHolder {
        static final Scheduler SCHEDULER = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }
}
