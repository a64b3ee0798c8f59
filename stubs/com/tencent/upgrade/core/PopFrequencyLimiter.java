package com.tencent.upgrade.core;

import com.tencent.upgrade.bean.UpgradeStrategy;

/**
 * Stand-in for the upgrade SDK's own dialog limiter: the dialog pops at most the strategy's
 * popTimes in this process, and no sooner than popInterval after the last one.
 */
public class PopFrequencyLimiter {
    private static final PopFrequencyLimiter INSTANCE = new PopFrequencyLimiter();

    private int popCount;
    private long lastPopTime;

    public static PopFrequencyLimiter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean checkNeedPopDialog(UpgradeStrategy strategy) {
        if (strategy == null) {
            return false;
        }
        boolean intervalPassed = System.currentTimeMillis() - lastPopTime > strategy.getPopInterval();
        return intervalPassed && popCount < strategy.getPopTimes();
    }

    public synchronized void onNotifyPopDialog() {
        popCount++;
        lastPopTime = System.currentTimeMillis();
    }
}
