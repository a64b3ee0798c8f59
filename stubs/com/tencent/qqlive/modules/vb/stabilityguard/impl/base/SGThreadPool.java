// Stand-in for the stability guard SDK's thread pool (outside code, not served): plain JDK executors.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SGThreadPool {
    private static final ExecutorService COMPUTE = Executors.newFixedThreadPool(2);
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable runnable) {
        COMPUTE.execute(runnable);
    }

    public static void executeIO(Runnable runnable) {
        IO.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return IO.submit(callable);
    }

    public static ScheduledFuture<?> scheduleTimerTask(Runnable runnable, long initialDelay, long period,
            TimeUnit unit) {
        return TIMER.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
