/*
 * Lazily creates and caches process-wide executors, one per kind of work: downloads, comic tasks,
 * logging and two read-page pools. Each getter is synchronized, so the first caller builds its
 * pool and later callers get the same instance. A pool's size starts from the processor count,
 * falls back to 4 when that is zero or less, then is capped. Threads come from
 * NamedThreadFactory2, which names them after their pool so pools can be told apart in thread
 * listings.
 */
package com.qq.ac.android.library.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static int defaultThreadCount = 4;
    private static int maxPoolSize = 8;
    private static long keepAliveSeconds = 60;
    private static ExecutorService fixedPoolExecutor;
    private static ExecutorService logExecutor;
    private static ExecutorService comicExecutor;
    private static ExecutorService readPageExecutor;
    private static ExecutorService readPageThreadPool;

    public static synchronized ExecutorService getDownloadExecutor() {

        if (fixedPoolExecutor == null) {
            int threadCount = Runtime.getRuntime().availableProcessors();

            if (threadCount <= 0) {

                threadCount = defaultThreadCount;
            }
            // Caps at 4: an 8-core device gets 4 download threads, a 2-core device gets 2.
            threadCount = threadCount >= 4 ? 4 : threadCount;
            fixedPoolExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory2("download-" + threadCount));
        }

        return fixedPoolExecutor;
    }

    public static synchronized ExecutorService getComicExecutor() {

        if (comicExecutor == null) {
            int threadCount = Runtime.getRuntime().availableProcessors();

            if (threadCount <= 0) {

                threadCount = defaultThreadCount;
            }
            // This pool allows up to 8 threads, so a 6-core device gets 6 comic threads.
            threadCount = threadCount >= 8 ? 8 : threadCount;
            comicExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory2("comic-" + threadCount));
        }

        return comicExecutor;
    }

    public static synchronized ExecutorService getLogExecutor() {

        if (logExecutor == null) {
            int threadCount = Runtime.getRuntime().availableProcessors();

            if (threadCount <= 0) {

                threadCount = defaultThreadCount;
            }
            threadCount = threadCount >= 4 ? 4 : threadCount;
            logExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory2("log-" + threadCount));
        }

        return logExecutor;
    }

    public static synchronized ExecutorService getReadPageThreadPool() {
        if(readPageThreadPool == null){
            int threadCount = Runtime.getRuntime().availableProcessors();

            if (threadCount <= 0) {
                threadCount = defaultThreadCount;
            }
            threadCount = threadCount >= 4 ? 4 : threadCount;
            // Core size is the capped processor count and maxPoolSize 8 the ceiling; with an
            // unbounded LinkedBlockingQueue, ThreadPoolExecutor queues new work rather than adding
            // threads beyond core, and the 60-second keep-alive applies only to threads above
            // core.
            readPageThreadPool = new ThreadPoolExecutor(threadCount, maxPoolSize,
                    keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory2("read-page-" + threadCount));
        }
        return readPageThreadPool;
    }

    public static synchronized ExecutorService getReadPageExecutor() {
        if(readPageExecutor == null){
            int threadCount = Runtime.getRuntime().availableProcessors();

            if (threadCount <= 0) {
                threadCount = defaultThreadCount;
            }
            threadCount = threadCount >= 4 ? 4 : threadCount;
            // Built like getReadPageThreadPool but cached in its own field, so the two are
            // distinct pools whose thread names differ only in the pool number.
            readPageExecutor = new ThreadPoolExecutor(threadCount, maxPoolSize,
                    keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory2("read-page-" + threadCount));
        }
        return readPageExecutor;
    }

    /**
     * 线程工厂类
     */
    private static class NamedThreadFactory2 implements ThreadFactory {
        /**
         * Shared by all factories, so each pool gets its own number in thread names, for example
         * comic-8-pool-1-thread-1 when the comic factory is the first created on an 8-core device.
         */
        private static final AtomicInteger poolCounter = new AtomicInteger(1);
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final ThreadGroup threadGroup;
        private final String namePrefix;

        NamedThreadFactory2(String poolName) {
            SecurityManager sm = System.getSecurityManager();
            // With a SecurityManager installed its thread group is used; otherwise threads join
            // the group of the thread that created the factory, the first caller of the getter.
            this.threadGroup = sm != null ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = poolName + "-pool-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the size to the JVM; threads are then forced to non-daemon
            // and to normal priority 5 so they do not inherit those settings from the creating
            // thread.
            Thread thread = new Thread(this.threadGroup, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }

            return thread;
        }
    }

    /** The general work pool, the one ThreadManager keeps. */
    public static ExecutorService getExecutor() {
        return ThreadManager.getExecutor();
    }
}
