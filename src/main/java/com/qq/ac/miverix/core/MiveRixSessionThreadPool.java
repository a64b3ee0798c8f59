/*
 * Runs session work on one shared executor, built eagerly and reached through the static post
 * method that MiveRixRuntime.postTask uses. The pool keeps one core thread and grows to six; extra
 * threads end after 60 idle seconds. A failed submission is logged and returned as false, not
 * thrown.
 */
package com.qq.ac.miverix.core;

import android.util.Log;

import com.qq.ac.miverix.util.MiveRixUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MiveRix session线程池，所有WebSoc Session的工作都需要线程池处理
 *
 */
public class MiveRixSessionThreadPool {

    public final ExecutorService executor;
    public static final MiveRixSessionThreadPool instance = new MiveRixSessionThreadPool();

    private MiveRixSessionThreadPool() {
        // A SynchronousQueue holds no tasks, so each task needs an idle or new thread. With six
        // busy threads, the default abort policy rejects the task.
        executor = new ThreadPoolExecutor(1,
                6,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new SessionThreadFactory());
    }

    /**
     * post 可执行的任务给线程池执行
     *
     * @param runnable 任务
     * @return true -> 提交成功 false -> 提交失败
     */
    public static boolean post(Runnable runnable) {
        return instance.execute(runnable);
    }

    /**
     * 执行一个任务
     *
     * @param runnable 可执行
     * @return true - 任务提交成功
     */
    public final boolean execute(Runnable runnable) {
        try {
            executor.execute(runnable);
            return true;
        } catch (Throwable error) {
            MiveRixUtils.log("MiveRixSdk_MiverixSessionThreadPool", Log.ERROR, "execute task error:" + error.getMessage());
            return false;
        }
    }

    public static class SessionThreadFactory implements ThreadFactory {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;

        public SessionThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1 per factory. A stack size of 0 leaves the size to the
            // platform, and the checks below make each thread non-daemon at normal priority.
            Thread t = new Thread(group, runnable, "pool-miverix-session-thread-" + threadNumber.getAndIncrement(), 0L);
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
