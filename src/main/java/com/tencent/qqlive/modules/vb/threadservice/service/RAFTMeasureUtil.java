/*
 * A singleton that reports thread-service launch metrics under one fixed component config. Its
 * constructor turns on crash monitoring when a context is available. markLaunchStartTime records a
 * start time, and reportLaunchCostTime later reports the elapsed milliseconds, while
 * reportLaunchState reports a success flag. Each call that needs a context returns quietly if the
 * context cannot be obtained.
 */
package com.tencent.qqlive.modules.vb.threadservice.service;

import android.content.Context;

import com.tencent.raft.measure.RAFTMeasure;
import com.tencent.raft.measure.config.RAFTComConfig;
import com.tencent.raft.raftframework.RAFT;

class RAFTMeasureUtil {

    private static final String COM_NAME = "VBThreadServiceAndroid";
    private static final String SLI_KEY_LAUNCH_COST = "launch_cost";
    private static final String SLI_KEY_LAUNCH_SUCCESS = "launch_success";

    private static final RAFTComConfig COM_CONFIG = new RAFTComConfig(COM_NAME, "0.0.4.7");
    /**
     * Stays 0 until markLaunchStartTime runs, and reportLaunchCostTime subtracts it from the
     * current time.
     */
    private long mStartTime;

    public static RAFTMeasureUtil get() {
        return SingletonHolder.instance;
    }

    private RAFTMeasureUtil() {
        Context context = getContext();
        if (context != null) {
            RAFTMeasure.enableCrashMonitor(context, COM_CONFIG);
        }
    }

    private Context getContext() {
        Context context = null;
        // An exception from RAFT.getContext is printed and turned into a null return, which
        // callers treat as "skip reporting".
        try {
            context = RAFT.getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * 标记启动开始时间
     */
    public void markLaunchStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 启动耗时上报
     */
    public void reportLaunchCostTime() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // For example, a mark at 1000 ms and a report at 1250 ms send 250 as an average sample.
        long costTime = System.currentTimeMillis() - mStartTime;
        RAFTMeasure.reportAvg(context, COM_CONFIG, SLI_KEY_LAUNCH_COST, costTime);
    }

    /**
     * 启动状态上报
     * @param stateSuccess 状态
     */
    public void reportLaunchState(boolean stateSuccess) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        RAFTMeasure.reportSuccess(context, COM_CONFIG, SLI_KEY_LAUNCH_SUCCESS, stateSuccess);
    }

    /**
     * The instance is created when get() is first called; the JVM runs class initialization once.
     */
    private static class SingletonHolder {
        private static final RAFTMeasureUtil instance = new RAFTMeasureUtil();
    }
}
