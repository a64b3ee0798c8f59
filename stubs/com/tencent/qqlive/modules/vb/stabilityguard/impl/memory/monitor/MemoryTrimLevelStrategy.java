// Stand-in for the stability guard SDK's trim dispatcher (outside code): hands each trim call to
// every registered IRDMemoryTrimCallback, in the order they registered.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor;

import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IRDMemoryTrimCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryTrimLevelStrategy {
    private static final CopyOnWriteArrayList<IRDMemoryTrimCallback> LISTENERS = new CopyOnWriteArrayList<>();

    public static void registerListener(IRDMemoryTrimCallback callback) {
        if (callback != null) {
            LISTENERS.addIfAbsent(callback);
        }
    }

    public static void unregisterListener(IRDMemoryTrimCallback callback) {
        LISTENERS.remove(callback);
    }

    public static boolean isEmpty() {
        return LISTENERS.isEmpty();
    }

    public static void onTrimMemory(int level) {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onTrimMemory(level);
        }
    }

    public static void onLowMemory() {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onLowMemory();
        }
    }

    public static void onSlightLowMemoryTrim(int level) {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onSlightLowMemoryTrim(level);
        }
    }

    public static void onGeneralLowMemoryTrim(int level) {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onGeneralLowMemoryTrim(level);
        }
    }

    public static void onSevereLowMemoryTrim(int level) {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onSevereLowMemoryTrim(level);
        }
    }

    public static void onEmergencyLowMemoryTrim(int level) {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onEmergencyLowMemoryTrim(level);
        }
    }

    public static void onImmediateLowMemoryTrim(int level) {
        for (IRDMemoryTrimCallback callback : LISTENERS) {
            callback.onImmediateLowMemoryTrim(level);
        }
    }
}
