/*
 * Classifies how much Java heap headroom the process has left into one of the manager's trim
 * levels. initMemoryData must run first: it caches the runtime's max heap in KB and derives five
 * KB thresholds from the percentage rates held in RDMemoryMonitor. Each observeJavaHeapMemory call
 * then measures the remaining heap, reports and dispatches the resulting level with cost type 1,
 * and writes heap sizes into the shared MemoryInfo sample.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor;

import android.util.Log;

import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.MemoryInfo;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.report.MemoryCleanReport;

public class JavaHeapMemoryMonitor {

    private static final String TAG = "JavaHeapMemoryMonitor";

    /**
     * 最大堆内存，单位kb.
     */
    private static float sMaxJavaHeapMemoryKB;

    /**
     * 轻度治理阈值，单位kb.
     */
    private static float sJavaHeapMemoryTrimSlightThreshold;
    /**
     * 普通治理阈值，单位kb.
     */
    private static float sJavaHeapMemoryTrimGeneralThreshold;
    /**
     * 重度治理阈值，单位kb.
     */
    private static float sJavaHeapMemoryTrimSevereThreshold;
    /**
     * ANR征兆阈值，单位kb.
     */
    private static float sJavaHeapMemoryTrimEmergencyThreshold;
    /**
     * 频繁OOM风险阈值，单位kb.
     */
    private static float sJavaHeapMemoryTrimImmediateThreshold;

    /**
     * Thresholds are fixed when this runs, so rates changed later apply only after it runs again.
     * Example: a 512 MB max heap is 524288 KB, which with default rates gives slight 104857.6,
     * general 78643.2, severe 52428.8, emergency 26214.4 and immediate 5242.88 KB.
     */
    static void initMemoryData() {
        sMaxJavaHeapMemoryKB = Runtime.getRuntime().maxMemory() / 1024f;
        sJavaHeapMemoryTrimSlightThreshold = sMaxJavaHeapMemoryKB * (RDMemoryMonitor.sMemoryTrimSlightRate / 100f);
        sJavaHeapMemoryTrimGeneralThreshold = sMaxJavaHeapMemoryKB * (RDMemoryMonitor.sMemoryTrimGeneralRate / 100f);
        sJavaHeapMemoryTrimSevereThreshold = sMaxJavaHeapMemoryKB * (RDMemoryMonitor.sMemoryTrimSevereRate / 100f);
        sJavaHeapMemoryTrimEmergencyThreshold = sMaxJavaHeapMemoryKB * (RDMemoryMonitor.sMemoryTrimEmergencyRate / 100f);
        sJavaHeapMemoryTrimImmediateThreshold = sMaxJavaHeapMemoryKB * (RDMemoryMonitor.sMemoryTrimImmediateRate / 100f);
    }

    static void observeJavaHeapMemory(MemoryInfo info) {
        // Remaining heap is the max heap minus what is in use, where use is the allocated heap
        // minus its free part; e.g. 300 MB allocated with 50 MB free is 256000 KB used, so a 512
        // MB max leaves 268288 KB.
        float availableMemoryKB = Runtime.getRuntime().freeMemory() / 1024f;
        float currentUsedMemoryKB = Runtime.getRuntime().totalMemory() / 1024f - availableMemoryKB;
        float lastJavaHeapMemoryKB = sMaxJavaHeapMemoryKB - currentUsedMemoryKB;

        int trimLevel = calculateLevel(lastJavaHeapMemoryKB);
        // Only non-safe levels are reported, and the third argument converts the remaining KB into
        // MB.
        if (trimLevel > RDMemoryMonitorManager.MEMORY_SAFE) {
            MemoryCleanReport.reportCleanTrimResult(1, trimLevel, (sMaxJavaHeapMemoryKB - currentUsedMemoryKB) / 1024f);
        }
        // Called even for MEMORY_SAFE, which the manager ignores.
        RDMemoryMonitorManager.onTrimLevelCallback(trimLevel, 1);

        // Values are converted back from KB to bytes for the listeners.
        info.maxHeapBytes = (int) (sMaxJavaHeapMemoryKB * 1024f);
        info.availableHeapBytes = (int) (lastJavaHeapMemoryKB * 1024f);
    }

    /**
     * After the safe check, levels are tested from most to least severe, so the tightest match
     * wins. With the 512 MB thresholds, 60000 KB left is above severe (52428.8) but at or below
     * general (78643.2), giving MEMORY_GENERAL. The fixed floor sHeapMemoryMinimumThresholdKB
     * forces MEMORY_IMMEDIATE even when the percentage threshold is lower. A NaN input fails every
     * comparison and falls through to MEMORY_SAFE.
     */
    private static int calculateLevel(float lastJavaHeapMemoryKB) {
        if (lastJavaHeapMemoryKB > sJavaHeapMemoryTrimSlightThreshold) {
            return RDMemoryMonitorManager.MEMORY_SAFE;
        } else if (lastJavaHeapMemoryKB <= sJavaHeapMemoryTrimImmediateThreshold
                || lastJavaHeapMemoryKB <= RDMemoryMonitor.sHeapMemoryMinimumThresholdKB) {
            SGLogger.i(TAG, "left java heap memory reach immediate threshold, left kb = " + lastJavaHeapMemoryKB);
            return RDMemoryMonitorManager.MEMORY_IMMEDIATE;
        } else if (lastJavaHeapMemoryKB <= sJavaHeapMemoryTrimEmergencyThreshold) {
            SGLogger.i(TAG, "left java heap memory reach emergency threshold, left kb = " + lastJavaHeapMemoryKB);
            return RDMemoryMonitorManager.MEMORY_EMERGENCY;
        } else if (lastJavaHeapMemoryKB <= sJavaHeapMemoryTrimSevereThreshold) {
            SGLogger.i(TAG, "left java heap memory reach severe threshold, left kb = " + lastJavaHeapMemoryKB);
            return RDMemoryMonitorManager.MEMORY_SEVERE;
        } else if (lastJavaHeapMemoryKB <= sJavaHeapMemoryTrimGeneralThreshold) {
            SGLogger.d(TAG, "left java heap memory reach general threshold, left kb = " + lastJavaHeapMemoryKB);
            return RDMemoryMonitorManager.MEMORY_GENERAL;
        } else if (lastJavaHeapMemoryKB <= sJavaHeapMemoryTrimSlightThreshold) {
            SGLogger.d(TAG, "left java heap memory reach slight threshold, left kb = " + lastJavaHeapMemoryKB);
            return RDMemoryMonitorManager.MEMORY_SLIGHT;
        }
        return RDMemoryMonitorManager.MEMORY_SAFE;
    }

    /**
     * Stores the argument as is into the cached max field; the five thresholds are not recomputed,
     * so they keep the values from the last initMemoryData.
     */
    public static void updateMaxJavaHeapMemory(long maxJavaHeapMemory) {
        Log.e("testuser", "update maxJavaHeapMemory");
        sMaxJavaHeapMemoryKB = maxJavaHeapMemory;
    }

}
