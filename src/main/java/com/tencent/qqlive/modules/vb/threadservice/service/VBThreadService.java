/*
 * Implements IVBThreadService by passing every call unchanged to a VBThreadManager. The public
 * constructor builds the manager through VBThreadManagerFactory and records how long that took
 * with RAFTMeasureUtil. The package-private constructor takes a ready manager and does not record
 * a launch time.
 */
package com.tencent.qqlive.modules.vb.threadservice.service;

import com.tencent.qqlive.modules.vb.threadservice.export.VBThreadPriority;
import com.tencent.qqlive.modules.vb.threadservice.impl.VBThreadManager;
import com.tencent.qqlive.modules.vb.threadservice.impl.VBThreadManagerFactory;
import com.tencent.raft.raftannotation.RServiceImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池服务的实现类
 */
@RServiceImpl(bindInterface = IVBThreadService.class)
public class VBThreadService implements IVBThreadService {

    /**
     * Set only by the constructors. Every interface method forwards to it.
     */
    private VBThreadManager mManager;

    public VBThreadService() {
        // The start time is marked just before the factory call and the cost is reported just
        // after it, so the value reported is the time taken to create the manager.
        RAFTMeasureUtil.get().markLaunchStartTime();
        mManager = VBThreadManagerFactory.create();
        RAFTMeasureUtil.get().reportLaunchCostTime();
    }

    /**
     * Lets code in this package supply the manager directly, with no launch measurement.
     */
    VBThreadService(VBThreadManager threadManager) {
        mManager = threadManager;
    }

    @Override
    public void execComputationalTask(Runnable runnable) {
        mManager.execComputationalTask(runnable);
    }

    @Override
    public void execIOTask(Runnable runnable) {
        mManager.execIOTask(runnable);
    }

    @Override
    public void execSerialComputationalTask(String queueName, Runnable runnable) {
        mManager.execSerialComputationalTask(queueName, runnable);
    }

    @Override
    public void execSerialIOTask(String queueName, Runnable runnable) {
        mManager.execSerialIOTask(queueName, runnable);
    }

    @Override
    public void execSerializationTask(Runnable runnable) {
        mManager.execSerializationTask(runnable);
    }

    @Override
    public void execToMain(Runnable runnable) {
        // The no-delay overload. The overload with delayMs further down forwards its delay
        // unchanged.
        mManager.execToMain(runnable);
    }

    @Override
    public ExecutorService getIOExecutorService() {
        // Returns the manager's shared IO executor; no new pool is created here.
        return mManager.getIOExecutorService();
    }

    @Override
    public ExecutorService getTaskExecutorService() {
        return mManager.getTaskExecutorService();
    }

    @Override
    public ExecutorService newCacheThreadPool(String poolName, VBThreadPriority threadPriority) {
        // Pool creation is left to the manager. Compare VBThreadPoolFactory, which builds proxy
        // pools over a shared real pool.
        return mManager.newCacheThreadPool(poolName, threadPriority);
    }

    @Override
    public ExecutorService newFixedThreadPool(int threadCount, String poolName, VBThreadPriority threadPriority) {
        return mManager.newFixedThreadPool(threadCount, poolName, threadPriority);
    }

    @Override
    public ScheduledExecutorService newScheduledThreadPool(int corePoolSize, String poolName, VBThreadPriority threadPriority) {
        // Scheduled pools also come from the manager, with corePoolSize, name and priority passed
        // through as given.
        return mManager.newScheduledThreadPool(corePoolSize, poolName, threadPriority);
    }

    @Override
    public ExecutorService newSingleThreadPool(String poolName, VBThreadPriority threadPriority) {
        return mManager.newSingleThreadPool(poolName, threadPriority);
    }

    @Override
    public void execToMain(Runnable runnable, long delayMs) {
        mManager.execToMain(runnable, delayMs);
    }
}
