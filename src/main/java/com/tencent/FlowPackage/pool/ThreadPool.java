/*
 * Runs tasks on one shared fixed-size pool sized at twice the core count from Utils.getCoreNum;
 * that count is also stored in CPU_NUM during class initialisation.
 */
package com.tencent.FlowPackage.pool;

import com.tencent.FlowPackage.util.LogUtil;
import com.tencent.FlowPackage.util.Utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ThreadPool {

    private ThreadPool() {
    }

    // 线程数为2倍核数目
    public static final int POOL_MULTIPLE = 2;
    public static int CPU_NUM;

    // 默认线程池，直接执行
    static ExecutorService executor = Executors.newFixedThreadPool((CPU_NUM = Utils.getCoreNum())
            * POOL_MULTIPLE);

    /**
     * Blocks the calling thread until the task finishes and returns its result. On interruption or
     * a task exception it logs and returns null, which callers cannot tell apart from a null
     * result.
     */
    public static <T> Object doWork(Callable<Object> callable) {
        FutureTask<Object> mFuture = new FutureTask<Object>(callable);
        executor.submit(mFuture);
        try {
            return mFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.warn("ThreadPool", "doWork faile", e);
        }
        return null;
    }

    /**
     * 直接提交到线程池中
     * 
     * @param r 要执行的任务
     */
    public static void doWork(Runnable r) {
        executor.submit(r);
    }
}
