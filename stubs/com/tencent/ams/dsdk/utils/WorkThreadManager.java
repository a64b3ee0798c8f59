package com.tencent.ams.dsdk.utils;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ad SDK's work-thread holder (outside SDK, not served; no ad network runs
 * here): keeps the executor the app hands it for immediate work.
 */
public final class WorkThreadManager {
    private static final WorkThreadManager INSTANCE = new WorkThreadManager();
    private volatile Executor immediateExecutor;

    private WorkThreadManager() {
    }

    public static WorkThreadManager getInstance() {
        return INSTANCE;
    }

    public void setImmediateExecutor(Executor executor) {
        immediateExecutor = executor;
    }
}
