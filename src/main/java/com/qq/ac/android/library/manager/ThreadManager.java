/*
 * Hands out lazily created, process-wide executors for separate kinds of background work. Each
 * pool is built on the first call to its synchronized getter and then reused for the life of the
 * process. Pool sizes come from the device's processor count, fall back to defaultPoolSize when
 * that count is not positive, and are capped per pool. Each pool built here names its threads
 * through ComicThreadFactory, so a thread dump shows which pool and which factory instance a
 * thread belongs to. The size fields are read only when a pool is first built, so changing them
 * later leaves existing pools unchanged.
 */
package com.qq.ac.android.library.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理类
 */
public class ThreadManager {
    /**
     * 线程默认核心大小
     */
    public static int defaultPoolSize = 4;
    /**
     * 线程最大值
     */
    public static int maxPoolSize = 8;
    /**
     * 线程最大闲置时间
     */
    public static long keepAliveSeconds = 60;
    /**
     * 专用于上报行为的线程池
     */
    public static ExecutorService reportExecutor;
    /**
     * 漫画下载线程池
     */
    public static ExecutorService downloadExecutor;
    /**
     * 漫画解析线程池
     */
    public static ExecutorService comicExecutor;
    /**
     * 阅读图片下载线程池
     */
    public static ExecutorService readPageExecutor;
    /**
     * 阅读图片下载线程池
     */
    public static ExecutorService readPageSecondaryExecutor;

    /** The general work pool, the one com.qq.ac.android.manager.ThreadManager keeps. */
    public static ExecutorService getExecutor() {
        return com.qq.ac.android.manager.ThreadManager.getExecutor();
    }

    /**
     * Synchronized so that concurrent first callers cannot each build a pool. The size is
     * min(processors, maxPoolSize): 6 processors give 6 threads and 12 give 8.
     */
    public static synchronized ExecutorService getReportExecutor() {
        if (reportExecutor == null) {
            final int size = calculatePoolSize(maxPoolSize);
            // The size is part of the name, so threads read like cms_report-6-pool-N-thread-M.
            reportExecutor = Executors.newFixedThreadPool(size, new ComicThreadFactory("cms_report-" + size));
        }
        return reportExecutor;
    }

    public static synchronized ExecutorService getDownloadExecutor() {
        if (downloadExecutor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            // Guards against a non-positive processor count by using defaultPoolSize instead.
            cpuCount = (cpuCount > 0 ? cpuCount : defaultPoolSize);
            // Caps the pool at 4 threads, so a 2-core device gets 2 and an 8-core device gets 4.
            cpuCount = (cpuCount < 4 ? cpuCount : 4);
            downloadExecutor = Executors.newFixedThreadPool(cpuCount,
                    new ComicThreadFactory("download-" + cpuCount));
        }
        return downloadExecutor;
    }
    public static synchronized ExecutorService getComicExecutor() {
        if (comicExecutor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            cpuCount = (cpuCount > 0 ? cpuCount : defaultPoolSize);
            // This pool caps at 8 rather than 4, so 6 processors give 6 threads.
            cpuCount = (cpuCount < 8 ? cpuCount : 8);
            comicExecutor = Executors.newFixedThreadPool(cpuCount,
                    new ComicThreadFactory("comic-" + cpuCount));
        }
        return comicExecutor;
    }

    /**
     * Shared form of the sizing rule: the processor count, or defaultPoolSize if that count is not
     * positive, capped at maxSize. Here only getReportExecutor calls it; the other getters repeat
     * the same steps inline.
     */
    public static int calculatePoolSize(int maxSize) {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        cpuCount = (cpuCount > 0 ? cpuCount : defaultPoolSize);
        return (cpuCount < maxSize ? cpuCount : maxSize);
    }

    /**
     * Private, unlike the other pool fields, so it is reached only through getLogExecutor.
     */
    private static ExecutorService logExecutor;

    /**
     * 日志线程池
     */
    public static synchronized ExecutorService getLogExecutor() {
        if (logExecutor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            cpuCount = (cpuCount > 0 ? cpuCount : defaultPoolSize);
            cpuCount = (cpuCount < 4 ? cpuCount : 4);
            logExecutor = Executors.newFixedThreadPool(cpuCount,
                    new ComicThreadFactory("log-" + cpuCount));
        }
        return logExecutor;
    }

    public static synchronized ExecutorService getReadPageExecutor() {
        if (readPageExecutor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            cpuCount = (cpuCount > 0 ? cpuCount : defaultPoolSize);
            cpuCount = (cpuCount < 4 ? cpuCount : 4);
            // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues tasks rather than
            // starting threads beyond the core size. This pool therefore runs at most cpuCount
            // threads, and maxPoolSize and keepAliveSeconds apply only to threads above the core.
            readPageExecutor = new ThreadPoolExecutor(cpuCount, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ComicThreadFactory("read-page-" + cpuCount));
        }
        return readPageExecutor;
    }

    public static synchronized ExecutorService getReadPageSecondaryExecutor() {
        if (readPageSecondaryExecutor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            cpuCount = (cpuCount > 0 ? cpuCount : defaultPoolSize);
            cpuCount = (cpuCount < 4 ? cpuCount : 4);
            // Built the same way as the read-page pool and with the same read-page- prefix. The
            // static pool counter in the factory still keeps the names apart, e.g.
            // read-page-4-pool-3-thread-1 versus read-page-4-pool-4-thread-1.
            readPageSecondaryExecutor = new ThreadPoolExecutor(cpuCount, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ComicThreadFactory("read-page-" + cpuCount));
        }
        return readPageSecondaryExecutor;
    }

    /**
     * Names threads poolName-pool-P-thread-T, where P counts factories created in the process and
     * T counts threads made by this factory; both start at 1.
     */
    public static class ComicThreadFactory implements ThreadFactory {
        /**
         * Static, so every factory takes the next pool number, whichever pool it serves.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup threadGroup;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public ComicThreadFactory(String poolName) {
            // Uses the security manager's thread group when one is installed. Otherwise it uses
            // the group of the constructing thread, which is the thread that first calls the pool
            // getter.
            SecurityManager s = System.getSecurityManager();
            threadGroup = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = poolName + "-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 tells Thread to ignore the value and use the default.
            Thread t = new Thread(threadGroup, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset to keep pool threads non-daemon at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }


}
