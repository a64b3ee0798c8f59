/*
 * Lowers the Java heap growth limit step by step through native calls, in response to
 * memory-pressure callbacks. startAutoReduceHeap checks its preconditions and runs the native init
 * with the original max memory. On success it stores the config and stop callback in static fields
 * and registers a MonitorCallback with RDMemoryMonitor. The severe, emergency and immediate
 * handlers call checkAndReduce with larger steps and lower floors. checkAndReduce stops for good,
 * unregistering and notifying, once used memory blocks shrinking too often or the immediate floor
 * is reached.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IRDMemoryTrimCallback;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor.JavaHeapMemoryMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor.RDMemoryMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.DeviceUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash.ErrorReporter;

/**
 * 堆相关管理类
 */
public class HeapManager {

    private static final int SHRINK_FAIL_LIMIT_NOT_CHANGE = 2;

    private static final int SHRINK_FAIL_LIMIT_ILLEGAL = 100;

    /**
     * Only SHRINK_FAIL_LIMIT_UNDER_USE and SHRINK_FAIL_TO_MINIMUM map to a named reason in
     * stopAutoReduceHeap; any other code is reported as "Unknown".
     */
    private static final int SHRINK_FAIL_LIMIT_UNDER_USE = 101;

    private static final int SHRINK_FAIL_TO_MINIMUM = 102;

    /**
     * Negative codes returned by nativeHeapShrinkInit, turned into text by errorMsg for the error
     * report.
     */
    private static final int INIT_FAIL_HEAP_PTR = -1;

    private static final int INIT_FAIL_ORIGIN_LIMIT = -2;

    private static final int INIT_FAIL_GET_LIMIT_PTR = -3;

    private static final int INIT_FAIL_CHECK_LIMIT = -4;

    private static final int INIT_FAIL_SYM_CLAMP_FUNC = -5;

    private static final int INIT_ANDROID_8_REGION_SPACE_LOAD_FAILED = -10;

    private static final int INIT_ANDROID_8_FINAL_CHECK_FAILED = -11;

    private static final int INIT_INITIAL = 0;

    private static final int INIT_SUCCESS = 1;

    /**
     * Read when the class loads, before any shrink, so it stays the baseline for REDUCE_STEP and
     * for reduced-size figures.
     */
    private static final long ORIGIN_MAX_MEMORY = Runtime.getRuntime().maxMemory();

    private static volatile boolean isInited = false;

    private static MonitorCallback trimCallback;

    private static HeapManagerConfig heapConfig;

    private static HeapReducerStopCallback stopCallback;

    /**
     * 获取 java 堆内存已使用内存. B
     */
    private static long getUsedMemory() {
        long freeMemory = Runtime.getRuntime().freeMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        return totalMemory - freeMemory;
    }

    /**
     * 开启动态裁剪 Heap 逻辑
     * 裁剪条件为:
     * 1、提升至 8.0 及以上; 2、单系统配置 largeHeap 属性; 3、单进程为 32bit 进程
     */
    public static void startAutoReduceHeap(@Nullable HeapManagerConfig config, @Nullable HeapReducerStopCallback stopCallback) {
        if (isInited) {
            return;
        }
        if (DeviceUtils.isProcess64Bit()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        boolean largeHeap = (StabilityGuardGlobalConfig.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        if (!largeHeap) {
            return;
        }
        if (!StabilityGuardJniBridge.isSoLoadSuccessful()) {
            return;
        }

        // Set before the native init runs, so a failed init is reported once and never retried.
        isInited = true;
        int initReduceState = StabilityGuardJniBridge.nativeHeapShrinkInit(ORIGIN_MAX_MEMORY);
        if (initReduceState == INIT_SUCCESS) {
            // A null config falls back to the defaults: floors of 400, 300 and 192 MB and an
            // exceed count of 20.
            HeapManager.heapConfig = config == null ? new HeapManagerConfig() : config;
            HeapManager.stopCallback = stopCallback;
            trimCallback = new MonitorCallback();
            RDMemoryMonitor.registerMemoryTrimCallback(trimCallback);
        } else {
            ErrorReporter.reportError(new HeapReduceException("Error on startAutoReduceHeap, error msg:" + errorMsg(initReduceState)));
        }
    }

    // 停止裁剪堆内存
    private static void stopAutoReduceHeap(int reason, int actualReduceSize) {
        RDMemoryMonitor.unregisterTrimCallback(trimCallback);
        if (stopCallback != null) {
            // Reduced size is ORIGIN_MAX_MEMORY minus the current limit, in bytes.
            stopCallback.onStop(reason == SHRINK_FAIL_LIMIT_UNDER_USE ? "target_less_than_used"
                    : reason == SHRINK_FAIL_TO_MINIMUM ? "target_reduce_to_minimum" : "Unknown", actualReduceSize, ORIGIN_MAX_MEMORY);
        }
    }

    static class MonitorCallback implements IRDMemoryTrimCallback {

        private static final int MIN_HEAP_LIMIT = 192 * 1024 * 1024;

        /**
         * One eighth of the gap between the original max and 192 MB. For example, a 512 MB origin
         * gives (512 - 192) / 8 = 40 MB.
         */
        private static final long REDUCE_STEP = (ORIGIN_MAX_MEMORY - MIN_HEAP_LIMIT) / 8;

        /**
         * Holds the last limit passed to nativeHeapShrink, or the original max before any shrink.
         */
        private long currentMaxSize = ORIGIN_MAX_MEMORY;

        //提前判断不能执行裁剪
        private volatile boolean isStop = false;

        /**
         * Never reset after a successful shrink, so it counts blocked attempts over the whole
         * process.
         */
        private int exceedCount = 0;

        /**
         * Synchronized so that concurrent pressure callbacks update currentMaxSize and exceedCount
         * one at a time.
         */
        private synchronized void checkAndReduce(long step, int minLimit) {
            if (isStop) {
                return;
            }

            if (currentMaxSize <= minLimit) {
                return;
            }

            // Example with a 512 MB origin and a 40 MB step: the severe level asks for 472 MB. If
            // that falls below the 400 MB severe floor, the floor is used instead.
            int maxLimit = (int) (currentMaxSize - step);

            if (maxLimit < minLimit) {
                maxLimit = minLimit;
            }

            //计算 used size 和 max size的关系
            long usedMemory = getUsedMemory();
            // If the target would not fit memory already in use, it is raised by REDUCE_STEP until
            // it exceeds usage. For example, an 80 MB emergency step gives 432 MB; with 450 MB
            // used this rises to 472 MB, which is still below 512 MB, so the shrink goes ahead.
            if (maxLimit <= usedMemory) {
                //按步长逐步上调，直到超过已使用内存
                while (maxLimit <= usedMemory) {
                    maxLimit = (int) (maxLimit + REDUCE_STEP);
                }

                // Raising the target back up reached the current limit, so no reduction is
                // possible this time and only the counter moves.
                if (maxLimit >= currentMaxSize) {
                    //被相同的限制几次
                    exceedCount++;

                    // With the default of 20, stopping happens on the 21st blocked attempt.
                    if (exceedCount > heapConfig.exceedUsedCount) {
                        // 过度降级失败, 停止继续裁剪更新, 降到最小了仍不够用, 即也无需执行裁剪
                        isStop = true;

                        stopAutoReduceHeap(SHRINK_FAIL_LIMIT_UNDER_USE, (int) (ORIGIN_MAX_MEMORY - currentMaxSize));
                    }
                    return;
                }
            }
            //裁剪
            StabilityGuardJniBridge.nativeHeapShrink(maxLimit);

            currentMaxSize = maxLimit;

            //已裁剪到最小的限制
            if (currentMaxSize <= heapConfig.immediateLevelMinLimit) {
                isStop = true;

                stopAutoReduceHeap(SHRINK_FAIL_TO_MINIMUM, (int) (ORIGIN_MAX_MEMORY - currentMaxSize));

                JavaHeapMemoryMonitor.updateMaxJavaHeapMemory(currentMaxSize / 1024);
            }
        }

        @Override
        public void onTrimMemory(int level) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onGeneralLowMemoryTrim(int level) {
        }

        @Override
        public void onSlightLowMemoryTrim(int level) {
        }

        @Override
        public void onSevereLowMemoryTrim(int level) {
            // Early exit without taking the lock; checkAndReduce checks isStop again while holding
            // it.
            if (isStop) {
                return;
            }
            // Only level value 2 triggers a reduction; other levels are ignored.
            if (level == 2) {
                checkAndReduce(REDUCE_STEP, heapConfig.severeLevelMinLimit);
            }
        }

        @Override
        public void onEmergencyLowMemoryTrim(int level) {
            if (isStop) {
                return;
            }
            if (level == 2) {
                checkAndReduce(REDUCE_STEP * 2, heapConfig.emergencyLevelMinLimit);
            }
        }

        @Override
        public void onImmediateLowMemoryTrim(int level) {
            if (isStop) {
                return;
            }
            if (level == 2) {
                // Five steps toward the 192 MB default floor. For example, a 512 MB origin and 40
                // MB step give a 312 MB target.
                checkAndReduce(REDUCE_STEP * 5, heapConfig.immediateLevelMinLimit);
            }
        }
    }

    /**
     * 裁剪配置
     */
    public static class HeapManagerConfig {

        /**
         * 危机状态, 裁剪下限
         */
        public int immediateLevelMinLimit = 192 * 1024 * 1024;

        /**
         * 非常紧急状态, 裁剪下限
         */
        public int emergencyLevelMinLimit = 300 * 1024 * 1024;

        /**
         * 严重状态, 裁剪下限
         */
        public int severeLevelMinLimit = 400 * 1024 * 1024;

        /**
         * 允许的最大过度使用次数, 如果当前内存使用量超过了裁剪的大小, 则累计次数达到到阈值会停止裁剪更新, 防止裁剪后立刻达到上限
         */
        public int exceedUsedCount = 20;
    }

    /**
     * 裁剪停止后回调
     */
    public interface HeapReducerStopCallback {
        /**
         * 裁剪停止回调
         * @param reason 停止原因:  1、裁剪大小小于 Java Heap 已使用内存; 2、裁剪到最小仍未解决问题.
         * @param reducedSize 裁剪减小大小
         * @param originMaxMemory 最初的 Java Heap 最大内存
         */
        void onStop(String reason, int reducedSize, long originMaxMemory);
    }

    /**
     * Codes not listed below, including INIT_INITIAL, map to "unknown".
     */
    private static String errorMsg(int errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case INIT_FAIL_HEAP_PTR:
                errorMsg = "heap pointer failed!";
                break;
            case INIT_FAIL_ORIGIN_LIMIT:
                errorMsg = "origin limit obtain failed!";
                break;
            case INIT_FAIL_GET_LIMIT_PTR:
                errorMsg = "growth_limit_ pointer failed!";
                break;
            case INIT_FAIL_CHECK_LIMIT:
                errorMsg = "growth_limit_ != originMaxMemory";
                break;
            case INIT_FAIL_SYM_CLAMP_FUNC:
                errorMsg = "clampGrowthLimit func symbol not found!";
                break;
            case INIT_ANDROID_8_REGION_SPACE_LOAD_FAILED:
                errorMsg = "android 8.x, region_space_ pointer failed!";
                break;
            case INIT_ANDROID_8_FINAL_CHECK_FAILED:
                errorMsg = "android 8.x, final check failed!";
                break;
            default:
                errorMsg = "unknown";
                break;
        }
        return errorMsg;
    }
}
