/*
 * Keeps the registered memory-check listeners and routes computed trim levels and system memory
 * callbacks to MemoryTrimLevelStrategy. Levels run from MEMORY_SAFE (0) to MEMORY_IMMEDIATE (5), a
 * higher number meaning less headroom; monitors pass a level and a cost type, and
 * onTrimLevelCallback picks the matching strategy method. Trim callbacks are stored in
 * MemoryTrimLevelStrategy, so hasCallback checks both registries. registerLowMemory and
 * unregisterLowMemory attach and detach a ComponentCallbacks2 on the application.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IMemoryCheckListener;
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IRDMemoryTrimCallback;
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.MemoryInfo;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.ActivityRecordManager;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public class RDMemoryMonitorManager {

    private static final String TAG = "MemoryMonitorManager";

    /**
     * Numeric order matters: monitors test levels with > MEMORY_SAFE and this class with >
     * MEMORY_GENERAL.
     */
    public static final int MEMORY_SAFE = 0;
    public static final int MEMORY_SLIGHT = 1;
    public static final int MEMORY_GENERAL = 2;
    public static final int MEMORY_SEVERE = 3;
    public static final int MEMORY_EMERGENCY = 4;
    public static final int MEMORY_IMMEDIATE = 5;

    /**
     * Kept so the same instance can later be unregistered.
     */
    private static RDefenseLowMemoryCallback sLowMemoryCallback;

    /**
     * Copy-on-write lets onMemoryCheck iterate a snapshot while other threads add or remove
     * listeners.
     */
    private static final CopyOnWriteArrayList<IMemoryCheckListener> sMemoryCheckListeners = new CopyOnWriteArrayList<>();

    static void registerMemoryCheckListener(IMemoryCheckListener listener) {
        // addIfAbsent keeps each listener at most once, so duplicate registrations get one
        // notification.
        sMemoryCheckListeners.addIfAbsent(listener);
    }

    static void registerTrimCallback(IRDMemoryTrimCallback callback) {
        MemoryTrimLevelStrategy.registerListener(callback);
    }

    static void unregisterMemoryCheckListener(IMemoryCheckListener listener) {
        sMemoryCheckListeners.remove(listener);
    }

    static void unregisterCallback(@NonNull IRDMemoryTrimCallback callback) {
        MemoryTrimLevelStrategy.unregisterListener(callback);
    }

    static void onMemoryCheck(MemoryInfo memoryInfo) {
        for (IMemoryCheckListener listener : sMemoryCheckListeners) {
            listener.onMemoryCheck(memoryInfo);
        }
    }

    /**
     * costType is passed through unchanged; the heap monitor sends 1 and the VSS monitor 2. Safe
     * levels never reach the strategy.
     */
    static void onTrimLevelCallback(int trimLevel, int costType) {
        if (trimLevel == MEMORY_SAFE) {
            return;
        }
        // Severe, emergency and immediate levels are logged at info level.
        if (trimLevel > MEMORY_GENERAL) {
            SGLogger.i(TAG, "low memory is reach trim strategy, current type is = " + costType + ", trimLevel is = " + trimLevel);
        }

        switch (trimLevel) {
            case MEMORY_SLIGHT:
                MemoryTrimLevelStrategy.onSlightLowMemoryTrim(costType);
                break;
            case MEMORY_GENERAL:
                MemoryTrimLevelStrategy.onGeneralLowMemoryTrim(costType);
                break;
            case MEMORY_SEVERE:
                MemoryTrimLevelStrategy.onSevereLowMemoryTrim(costType);
                break;
            case MEMORY_EMERGENCY:
                MemoryTrimLevelStrategy.onEmergencyLowMemoryTrim(costType);
                break;
            case MEMORY_IMMEDIATE:
                MemoryTrimLevelStrategy.onImmediateLowMemoryTrim(costType);
                break;
            // Values outside 1 to 5 are ignored.
            default:
                break;

        }
    }

    static boolean hasCallback() {
        // RDMemoryMonitor starts when this turns true and stops when it turns false.
        return !MemoryTrimLevelStrategy.isEmpty() || !sMemoryCheckListeners.isEmpty();
    }

    /**
     * 注册低内存回调.
     */
    static void registerLowMemory() {
        Application application = StabilityGuardGlobalConfig.getAppContext();
        if (application != null) {
            // A new instance per registration; RDMemoryMonitor calls this once per start, and
            // unregisterLowMemory clears the field.
            sLowMemoryCallback = new RDefenseLowMemoryCallback();
            application.registerComponentCallbacks(sLowMemoryCallback);
        }
    }

    /**
     * 反注册低内存回调.
     */
    static void unregisterLowMemory() {
        Application application = StabilityGuardGlobalConfig.getAppContext();
        // Without a context or a registered instance this does nothing.
        if (application != null && sLowMemoryCallback != null) {
            application.unregisterComponentCallbacks(sLowMemoryCallback);
            sLowMemoryCallback = null;
        }
    }

    /**
     * 低内存回调.
     */
    private static class RDefenseLowMemoryCallback implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            // The system's low-memory signal goes straight to the strategy.
            MemoryTrimLevelStrategy.onLowMemory();
        }

        @Override
        public void onTrimMemory(int level) {
            // When the UI is hidden, the app's background status is updated before the level is
            // forwarded.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                ActivityRecordManager.getInstance().updateAppBackgroundStatus();
            }
            MemoryTrimLevelStrategy.onTrimMemory(level);
        }
    }
}
