/*
 * Hands out lazily created, process-wide thread pools: a general executor, a download executor and
 * a download-callback executor, each a fixed pool, plus a two-thread scheduled pool. Each getter
 * builds its pool on the first call and returns that same pool afterwards, so tasks from different
 * callers share its threads.
 */
package com.qq.ac.android.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadManager {
    private static int defaultExecutorCount = 2;
    private static ExecutorService executor = null;
    private static ExecutorService downloadExecutor = null;
    private static ExecutorService downloadCallbackExecutor = null;
    private static ScheduledExecutorService scheduledThreadPool = null;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            // Pool size is the processor count capped at 4, or 2 if the runtime reports none. For
            // example, 8 processors give 4 threads and 2 processors give 2.
            int executorCount = Runtime.getRuntime().availableProcessors();
            if (executorCount <= 0) {
                executorCount = defaultExecutorCount;
            }
            if(executorCount >= 4){
                executorCount = 4;
            }
            executor = Executors.newFixedThreadPool(executorCount);
        }
        return executor;
    }

    /**
     * Sized like getExecutor but a separate pool, so download tasks do not queue behind general
     * tasks.
     */
    public static ExecutorService getDownloadExecutor(){
        if (downloadExecutor == null) {
            int executorCount = Runtime.getRuntime().availableProcessors();
            if (executorCount <= 0) {
                executorCount = defaultExecutorCount;
            }
            if(executorCount >= 4){
                executorCount = 4;
            }
            downloadExecutor = Executors.newFixedThreadPool(executorCount);
        }
        return downloadExecutor;
    }

    /**
     * A third pool of the same size, so download callbacks run apart from the threads doing the
     * downloads.
     */
    public static ExecutorService getDownloadCallbackExecutor(){
        if (downloadCallbackExecutor == null) {
            int executorCount = Runtime.getRuntime().availableProcessors();
            if (executorCount <= 0) {
                executorCount = defaultExecutorCount;
            }
            if(executorCount >= 4){
                executorCount = 4;
            }
            downloadCallbackExecutor = Executors.newFixedThreadPool(executorCount);
        }
        return downloadCallbackExecutor;
    }

    /**
     * Always two threads, whatever the processor count.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        if(scheduledThreadPool == null){
            scheduledThreadPool = Executors.newScheduledThreadPool(2);
        }
        return scheduledThreadPool;
    }
}
