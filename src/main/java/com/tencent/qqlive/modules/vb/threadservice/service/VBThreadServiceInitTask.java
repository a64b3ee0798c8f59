/*
 * Collects thread-service settings through chained setters and passes them on in apply() to
 * VBThreadManagerInitTask's config. apply adds a logger backed by IVBLogService. getConfig returns
 * a new config on each call, so settings do not carry over between calls. A null pool config
 * becomes a default VBPoolConfig at apply time.
 */
package com.tencent.qqlive.modules.vb.threadservice.service;

import com.tencent.qqlive.modules.vb.log.IVBLogService;
import com.tencent.qqlive.modules.vb.threadservice.export.IVBThreadMonitor;
import com.tencent.qqlive.modules.vb.threadservice.impl.IVBLogger;
import com.tencent.qqlive.modules.vb.threadservice.impl.VBThreadManagerInitTask;
import com.tencent.qqlive.modules.vb.threadservice.impl.VBThreadManagerInitTask.VBPoolConfig;
import com.tencent.raft.raftframework.RAApplicationContext;

/**
 * 线程池服务的初始化配置类
 */
public class VBThreadServiceInitTask {

    public static VBThreadServiceConfig getConfig() {
        return new VBThreadServiceConfig();
    }

    static class MyDefaultLogger implements IVBLogger {

        /**
         * The log service is looked up once, when the logger is created, from the global RAFT
         * context. Each method below passes tag, message and throwable through unchanged.
         */
        private final IVBLogService logService = RAApplicationContext.getGlobalContext().getService(IVBLogService.class);

        @Override
        public void d(String tag, String msg) {
            logService.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            logService.e(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            logService.i(tag, msg);
        }

        @Override
        public void v(String tag, String msg) {
            logService.v(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            logService.w(tag, msg);
        }

        @Override
        public void e(String tag, Throwable throwable) {
            logService.e(tag, throwable);
        }

        @Override
        public void e(String tag, String msg, Throwable throwable) {
            logService.e(tag, msg, throwable);
        }
    }

    public static class VBThreadServiceConfig {

        /**
         * Before any setter runs, the defaults are: monitoring off, smart pool off, and no
         * monitor, pool config or scheduler.
         */
        private boolean mIsOpenMonitor;
        private IVBThreadMonitor mThreadMonitor;
        private VBPoolConfig mVBPoolConfig;
        private IScheduler scheduler;
        private boolean useSmartPool;

        VBThreadServiceConfig() {}

        public void apply() {
            VBPoolConfig poolConfig = mVBPoolConfig;
            // setPoolConfig(null) or never calling it gives a default VBPoolConfig, so the manager
            // always receives a non-null pool config.
            if (poolConfig == null) {
                poolConfig = new VBPoolConfig();
            }

            // Each apply creates a new logger. The scheduler and monitor are passed even if they
            // are still null because they were never set.
            VBThreadManagerInitTask.getConfig()
                    .setLogger(new MyDefaultLogger())
                    .setScheduler(scheduler)
                    .setThreadMonitor(mThreadMonitor)
                    .setOpenMonitor(mIsOpenMonitor)
                    .setUseSmartPool(useSmartPool)
                    .setPoolConfig(poolConfig)
                    .apply();
        }

        public VBThreadServiceConfig setOpenMonitor(boolean openMonitor) {
            mIsOpenMonitor = openMonitor;
            return this;
        }

        public VBThreadServiceConfig setPoolConfig(VBPoolConfig mVBPoolConfig) {
            this.mVBPoolConfig = mVBPoolConfig;
            return this;
        }

        public VBThreadServiceConfig setScheduler(IScheduler scheduler) {
            // A null argument is ignored and the earlier value is kept, unlike setPoolConfig,
            // which stores null.
            if (scheduler != null) {
                this.scheduler = scheduler;
            }
            return this;
        }

        public VBThreadServiceConfig setThreadMonitor(IVBThreadMonitor threadMonitor) {
            // As with setScheduler, null does not clear a monitor set earlier.
            if (threadMonitor != null) {
                mThreadMonitor = threadMonitor;
            }
            return this;
        }

        public VBThreadServiceConfig setUseSmartPool(boolean useSmart) {
            // Stored as given and passed to the manager config only when apply runs.
            useSmartPool = useSmart;
            return this;
        }
    }
}
