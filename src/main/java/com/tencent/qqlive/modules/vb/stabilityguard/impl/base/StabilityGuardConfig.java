/*
 * Holds process-wide stability-guard switches and limits as static fields with static getters and
 * setters, so every caller reads and writes one shared copy. Most setters only assign. A few
 * compare with the current value first and, only on a real change, push the new value outward:
 * either to the one callback registered under a string key in a concurrent map, or straight to the
 * memory-clean and report code. A component that must react to a keyed change registers its
 * callback before the value changes.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.MemoryManager;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.report.MemoryCleanReport;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class StabilityGuardConfig {
    /**
     * These constants double as keys into updateCallbackMap, so a registration and a notification
     * only meet when both use the same constant.
     */
    public static final String KEY_ENABLE_SURFACE_VIEW_CRASH_FIX = "enableSurfaceViewCrashFix";
    public static final String KEY_NETWORK_REGISTER_HOOK = "networkRegisterHook";
    public static final String KEY_THREAD_CREATE_OOM_HOOK = "threadCreateOomHook";

    private static boolean enableWindowTokenHook = false;
    private static int windowTokenCacheLimit = 300;

    private static boolean enableBitmapHook = false;
    private static int bitmapCacheLimit = 300;

    private static boolean enableWebViewProviderHook = false;
    private static boolean enableActivityRestoreStateClassLoaderFix = false;

    private static boolean enableWebViewRenderProcessGoneHook = false;
    private static boolean enableWebViewUACache = false;
    private static boolean enableMainThreadCatch = false;

    private static boolean enableSurfaceViewMonitor = false;

    private static boolean enableMemoryMonitor = false;
    /**
     * Defaults to 5 * 60 = 300, in whatever unit MemoryManager.updateCleanInterval takes; that
     * method is only called when a different value is set.
     */
    private static long memoryAllocFailedCleanInterval = 5 * 60;
    private static long memoryCleanReportInterval = 5 * 60;
    /**
     * Defaults to 1.0f; any other value is forwarded to MemoryCleanReport on change.
     */
    private static float memoryCleanSampleRate = 1.0f;

    private static boolean enableLowMemoryImmediateClean = false;
    private static boolean enableLowMemoryGpuRelease = false;
    private static boolean enableLowMemoryWebViewRelease = false;

    private static boolean needHookThreadCreateOom = false;
    private static boolean needHookNetworkCallbackRegister = false;

    /**
     * 线程池自动清理时间
     */
    private static long threadPoolAutoClearThreshold = -1;

    public static boolean enableBitmapHook() {
        return enableBitmapHook;
    }

    public static boolean enableLowMemoryGPURelease() {
        return enableLowMemoryGpuRelease;
    }
    public static boolean enableLowMemoryImmediateClean() {
        return enableLowMemoryImmediateClean;
    }
    public static boolean enableLowMemoryWebViewRelease() {
        return enableLowMemoryWebViewRelease;
    }

    public static boolean enableWebViewProviderHook() {
        return enableWebViewProviderHook;
    }

    public static boolean enableWebViewUACache() {
        return enableWebViewUACache;
    }

    public static boolean enableWindowTokenHook() {
        return enableWindowTokenHook;
    }

    public static int getBitmapCacheLimit() {
        return bitmapCacheLimit;
    }

    /**
     * Returns -1 until setThreadPoolAutoClearInterval stores another value.
     */
    public static long getThreadPoolAutoClearInterval() {
        return threadPoolAutoClearThreshold;
    }

    public static int getWindowTokenCacheLimit() {
        return windowTokenCacheLimit;
    }

    public static boolean isActivitySavedInstanceStateClassLoaderFixEnable() {
        return enableActivityRestoreStateClassLoaderFix;
    }

    public static boolean isMainThreadCatchAllowed() {
        return enableMainThreadCatch;
    }

    /**
     * Reads enableSurfaceViewMonitor, the same field setEnableSurfaceViewCrashFix writes, so the
     * getter and setter stay paired despite the differing field name.
     */
    public static boolean isSurfaceViewCrashFixEnable() {
        return enableSurfaceViewMonitor;
    }

    public static boolean needHookNetworkCallbackRegister() {
        return needHookNetworkCallbackRegister;
    }

    public static boolean needHookThreadCreateOom() {
        return needHookThreadCreateOom;
    }

    public static boolean needHookWebViewRenderProcessGone() {
        return enableWebViewRenderProcessGoneHook;
    }

    /**
     * Runs the callback synchronously on the caller's thread; with no callback registered for the
     * key, the change is dropped silently.
     */
    private static void notifyConfigUpdate(String key) {
        UpdateCallback callback = updateCallbackMap.get(key);
        if (callback != null) {
            callback.onConfigUpdate(key);
        }
    }

    /**
     * A second registration under the same key replaces the first, since the map holds one
     * callback per key; ConcurrentHashMap throws NullPointerException for a null key or callback.
     */
    public static void registerUpdateCallback(String key, UpdateCallback callback) {
        updateCallbackMap.put(key, callback);
    }

    public static void setBitmapCacheLimit(int cacheLimit) {
        bitmapCacheLimit = cacheLimit;
    }

    public static void setEnableActivitySavedInstanceStateClassLoaderFix(boolean enable) {
        enableActivityRestoreStateClassLoaderFix = enable;
    }

    public static void setEnableBitmapHook(boolean enable) {
        enableBitmapHook = enable;
    }

    public static void setEnableLowMemoryGPURelease(boolean enable) {
        enableLowMemoryGpuRelease = enable;
    }
    public static void setEnableLowMemoryImmediateClean(boolean enable) {
        enableLowMemoryImmediateClean = enable;
    }
    public static void setEnableLowMemoryWebViewRelease(boolean enable) {
        enableLowMemoryWebViewRelease = enable;
    }

    public static void setEnableMainThreadCatch(boolean enable) {
        enableMainThreadCatch = enable;
    }
    /**
     * The equality guard makes the callback fire only on an actual change: calling with true twice
     * from the default false notifies once.
     */
    public static void setEnableNetworkCallbackRegisterHook(boolean needHookNetworkCallbackRegister) {
        if (needHookNetworkCallbackRegister == StabilityGuardConfig.needHookNetworkCallbackRegister) {
            return;
        }
        StabilityGuardConfig.needHookNetworkCallbackRegister = needHookNetworkCallbackRegister;
        notifyConfigUpdate(KEY_NETWORK_REGISTER_HOOK);
    }

    public static void setEnableSurfaceViewCrashFix(boolean enable) {
        enableSurfaceViewMonitor = enable;
    }

    /**
     * Same change-only rule as the network hook setter, notifying under
     * KEY_THREAD_CREATE_OOM_HOOK.
     */
    public static void setEnableThreadCreateOomHook(boolean needHookThreadCreateOom) {
        if (StabilityGuardConfig.needHookThreadCreateOom == needHookThreadCreateOom) {
            return;
        }
        StabilityGuardConfig.needHookThreadCreateOom = needHookThreadCreateOom;
        notifyConfigUpdate(KEY_THREAD_CREATE_OOM_HOOK);
    }

    public static void setEnableWebViewProviderHook(boolean enable) {
        enableWebViewProviderHook = enable;
    }

    public static void setEnableWebViewRenderProcessGoneHook(boolean enable) {
        enableWebViewRenderProcessGoneHook = enable;
    }

    public static void setEnableWebViewUACache(boolean enable) {
        enableWebViewUACache = enable;
    }

    public static void setEnableWindowTokenHook(boolean enable) {
        enableWindowTokenHook = enable;
    }

    /**
     * Setting 300 while the default is still in place returns early, so MemoryManager never hears
     * about a value equal to the current one.
     */
    public static void setMemoryAllocFailedCleanInterval(long interval) {
        if (interval == memoryAllocFailedCleanInterval) {
            return;
        }
        memoryAllocFailedCleanInterval = interval;
        MemoryManager.updateCleanInterval(memoryAllocFailedCleanInterval);
    }

    public static void setMemoryCleanReportInterval(long reportInterval) {
        if (reportInterval == memoryCleanReportInterval) {
            return;
        }
        memoryCleanReportInterval = reportInterval;
        MemoryCleanReport.updateReportInterval(memoryCleanReportInterval);
    }

    /**
     * Compares floats with ==, so only a value differing from the stored rate reaches
     * MemoryCleanReport.
     */
    public static void setMemoryCleanReportSampleRate(float sampleRate) {
        if (sampleRate == memoryCleanSampleRate) {
            return;
        }
        memoryCleanSampleRate = sampleRate;
        MemoryCleanReport.updateMemoryCleanSampleRate(memoryCleanSampleRate);
    }

    /**
     * Notifies under KEY_THREAD_CREATE_OOM_HOOK, so the callback registered for that key runs both
     * when the thread-create hook flag changes and when this interval changes.
     */
    public static void setThreadPoolAutoClearInterval(long interval) {
        if (interval == threadPoolAutoClearThreshold) {
            return;
        }
        threadPoolAutoClearThreshold = interval;
        notifyConfigUpdate(KEY_THREAD_CREATE_OOM_HOOK);
    }

    public static void setWindowTokenCacheLimit(int cacheLimit) {
        windowTokenCacheLimit = cacheLimit;
    }

    public static void unregisterUpdateCallback(String key) {
        updateCallbackMap.remove(key);
    }

    /**
     * Declared last but initialized during class initialization, before any static method here can
     * run; the concurrent map lets registration and notification happen on different threads.
     */
    private static final Map<String, UpdateCallback> updateCallbackMap = new ConcurrentHashMap<>();
    /**
     * The changed key is passed in, so one implementation registered under several keys can tell
     * which setting moved.
     */
    public interface UpdateCallback {
        void onConfigUpdate(String key);
    }
}
