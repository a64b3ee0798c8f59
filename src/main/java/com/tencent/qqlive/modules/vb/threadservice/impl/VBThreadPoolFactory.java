/*
 * Builds executors for callers on top of one real pool, picked once in the constructor: a
 * VBSmartThreadPool or a VBThreadPool. The cached, fixed and single pools are VBProxyThreadPool
 * instances that get a size argument together with the shared real pool, the monitor wrapper and
 * the rejection handler. Scheduled pools do not use the real pool; each one is a separate JDK
 * scheduled executor. getRealPoolWatcher exposes the real pool when it implements PoolWatcher.
 */
package com.tencent.qqlive.modules.vb.threadservice.impl;

import android.os.Process;

import com.tencent.qqlive.modules.vb.threadservice.export.IVBRejectedExecutionHandler;
import com.tencent.qqlive.modules.vb.threadservice.export.VBThreadPriority;
import com.tencent.qqlive.modules.vb.threadservice.impl.VBThreadManagerInitTask.VBPoolConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生产 ExecutorService 和 ScheduledExecutorService 的工程，可以使用常用的封装好的线程池接口
 */
class VBThreadPoolFactory {
    /**
     * Fixed at construction and passed to every proxy pool this factory creates, so all of those
     * proxies share it.
     */
    private final ExecutorService mRealThreadPool;

    private VBThreadMonitorWrapper mThreadMonitorWrapper;

    private IVBRejectedExecutionHandler mRejectedExecutionHandler;

    @Deprecated
    public VBThreadPoolFactory(VBThreadMonitorWrapper threadMonitorWrapper,
            IVBRejectedExecutionHandler rejectedExecutionHandler, boolean useSmartPool) {
        // In this constructor the smart pool takes no arguments, and only VBThreadPool receives
        // the rejection handler.
        if (useSmartPool) {
            mRealThreadPool = new VBSmartThreadPool();
        } else {
            mRealThreadPool = new VBThreadPool(rejectedExecutionHandler);
        }
        mThreadMonitorWrapper = threadMonitorWrapper;
        mRejectedExecutionHandler = rejectedExecutionHandler;
    }

    public PoolWatcher getRealPoolWatcher() {
        // Returns null when the real pool does not implement PoolWatcher, so callers must check
        // for null.
        if (mRealThreadPool != null && mRealThreadPool instanceof PoolWatcher) {
            return (PoolWatcher) mRealThreadPool;
        }

        return null;
    }

    public ExecutorService newCacheThreadPool(String poolName, VBThreadPriority priority) {
        // Passes Integer.MAX_VALUE as the size argument, where the fixed pool passes threadCount
        // and the single pool passes 1; every other argument is the same.
        return new VBProxyThreadPool(Integer.MAX_VALUE, poolName, priority, mRealThreadPool, mThreadMonitorWrapper,
                mRejectedExecutionHandler);
    }

    public ExecutorService newFixedThreadPool(int threadCount, String poolName, VBThreadPriority priority) {
        return new VBProxyThreadPool(threadCount, poolName, priority, mRealThreadPool, mThreadMonitorWrapper,
                mRejectedExecutionHandler);
    }

    public ScheduledExecutorService newScheduledThreadPool(int corePoolSize, final String poolName,
            final VBThreadPriority priority) {
        // Each call creates a new ThreadFactory, so thread numbering restarts for every scheduled
        // pool: "io-1", "io-2" and so on for poolName "io".
        return Executors.newScheduledThreadPool(corePoolSize, new ThreadFactory() {
            private final AtomicInteger mCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The single-argument Process.setThreadPriority applies to the calling
                        // thread, so it has to run inside the new thread, before the task.
                        Process.setThreadPriority(priority.getThreadPriority());
                        r.run();
                    }
                }, poolName + "-" + mCounter.getAndIncrement());
            }
        });
    }

    public ExecutorService newSingleThreadPool(String poolName, VBThreadPriority priority) {
        return new VBProxyThreadPool(1, poolName, priority, mRealThreadPool, mThreadMonitorWrapper,
                mRejectedExecutionHandler);
    }

    /**
     * @param threadMonitorWrapper 监控
     * @param vbPoolConfig 配置
     * @param useSmartPool true 使用智能线程池;false=使用普通线程池
     */
    public VBThreadPoolFactory(VBThreadMonitorWrapper threadMonitorWrapper, VBPoolConfig vbPoolConfig,
            boolean useSmartPool) {
        if (useSmartPool) {
            // A max size of zero or less means the default constructor is used. For example, 0
            // gives VBSmartThreadPool(), while 8 gives VBSmartThreadPool(8).
            if (vbPoolConfig.getSmartPoolMaxSize() <= 0) {
                mRealThreadPool = new VBSmartThreadPool();
            } else {
                mRealThreadPool = new VBSmartThreadPool(vbPoolConfig.getSmartPoolMaxSize());
            }

        } else {
            // The non-smart pool takes its core size, max size, keep-alive time, unit and
            // rejection handler from the config.
            mRealThreadPool = new VBThreadPool(vbPoolConfig.getCorePoolSize(), vbPoolConfig.getMaximumPoolSize(),
                    vbPoolConfig.getKeepAliveTime(), vbPoolConfig.getUnit(),
                    vbPoolConfig.getRejectedExecutionHandler());
        }
        mThreadMonitorWrapper = threadMonitorWrapper;
        // Proxy pools get the same handler from the config that the non-smart real pool was built
        // with.
        mRejectedExecutionHandler = vbPoolConfig.getRejectedExecutionHandler();
    }
}
