/*
 * Classifies the process's remaining virtual address space into a trim level, mirroring the Java
 * heap check. initMemoryData derives five MB thresholds as percentages of the configured VSS
 * maximum; observeVssMemory reads the current VSS in MB, computes headroom against that maximum,
 * reports and dispatches a non-safe level with cost type 2, and stores the VSS size in bytes in
 * MemoryInfo. RDMemoryMonitor calls the observer only for 32-bit processes.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor;

import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.MemoryInfo;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.report.MemoryCleanReport;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.utils.VmUtils;

public class VssMemoryMonitor {

    private static final String TAG = "VssMemoryMonitor";

    /**
     * 轻度治理阈值，单位mb.
     */
    private static float sVssMemoryTrimSlightThreshold;
    /**
     * 普通治理阈值，单位mb.
     */
    private static float sVssMemoryTrimGeneralThreshold;
    /**
     * 重度治理阈值，单位mb.
     */
    private static float sVssMemoryTrimSevereThreshold;
    /**
     * ANR征兆阈值，单位mb.
     */
    private static float sVssMemoryTrimEmergencyThreshold;
    /**
     * 频繁OOM风险阈值，单位mb.
     */
    private static float sVssMemoryTrimImmediateThreshold;

    /**
     * With the default 3584 MB maximum and rates, thresholds are 716.8, 537.6, 358.4, 179.2 and
     * 35.84 MB.
     */
    static void initMemoryData() {
        sVssMemoryTrimSlightThreshold = RDMemoryMonitor.sVssMemoryMaximumThresholdMB * (RDMemoryMonitor.sMemoryTrimSlightRate / 100f);
        sVssMemoryTrimGeneralThreshold = RDMemoryMonitor.sVssMemoryMaximumThresholdMB * (RDMemoryMonitor.sMemoryTrimGeneralRate / 100f);
        sVssMemoryTrimSevereThreshold = RDMemoryMonitor.sVssMemoryMaximumThresholdMB * (RDMemoryMonitor.sMemoryTrimSevereRate / 100f);
        sVssMemoryTrimEmergencyThreshold = RDMemoryMonitor.sVssMemoryMaximumThresholdMB * (RDMemoryMonitor.sMemoryTrimEmergencyRate / 100f);
        sVssMemoryTrimImmediateThreshold = RDMemoryMonitor.sVssMemoryMaximumThresholdMB * (RDMemoryMonitor.sMemoryTrimImmediateRate / 100f);
    }

    static void observeVssMemory(MemoryInfo info) {
        float currentVssMemoryMB = VmUtils.getVmSizeAndRssMB().getFirst();
        // A negative reading is skipped: no level is dispatched and vssInBytes stays unset.
        if (currentVssMemoryMB < 0) {
            return;
        }
        // E.g. 3300 MB in use against 3584 MB leaves 284 MB.
        float leftVssMemoryMB = RDMemoryMonitor.sVssMemoryMaximumThresholdMB - currentVssMemoryMB;

        int trimLevel = calculateLevel(leftVssMemoryMB);
        if (trimLevel > RDMemoryMonitorManager.MEMORY_SAFE) {
            MemoryCleanReport.reportCleanTrimResult(2, trimLevel, leftVssMemoryMB);
        }
        RDMemoryMonitorManager.onTrimLevelCallback(trimLevel, 2);

        // MB to bytes, e.g. 3300 MB gives 3460300800.
        info.vssInBytes = (long) (currentVssMemoryMB * 1024f * 1024f);
    }

    /**
     * After the safe check, levels are tested from most to least severe. With default thresholds,
     * 284 MB left is above emergency (179.2) and at or below severe (358.4), giving MEMORY_SEVERE.
     * The vss_min_mb floor, 1 MB by default, forces MEMORY_IMMEDIATE on its own.
     */
    private static int calculateLevel(float leftVssMemoryMB) {
        if (leftVssMemoryMB > sVssMemoryTrimSlightThreshold) {
            return RDMemoryMonitorManager.MEMORY_SAFE;
        } else if (leftVssMemoryMB <= sVssMemoryTrimImmediateThreshold
                || leftVssMemoryMB <= RDMemoryMonitor.sVssMemoryMinimumThresholdMB) {
            SGLogger.i(TAG, "left vss memory reach immediate threshold, left mb = " + leftVssMemoryMB);
            return RDMemoryMonitorManager.MEMORY_IMMEDIATE;
        } else if (leftVssMemoryMB <= sVssMemoryTrimEmergencyThreshold) {
            SGLogger.i(TAG, "left vss memory reach emergency threshold, left mb = " + leftVssMemoryMB);
            return RDMemoryMonitorManager.MEMORY_EMERGENCY;
        } else if (leftVssMemoryMB <= sVssMemoryTrimSevereThreshold) {
            SGLogger.i(TAG, "left vss memory reach severe threshold, left mb = " + leftVssMemoryMB);
            return RDMemoryMonitorManager.MEMORY_SEVERE;
        } else if (leftVssMemoryMB <= sVssMemoryTrimGeneralThreshold) {
            SGLogger.d(TAG, "left vss memory reach general threshold, left mb = " + leftVssMemoryMB);
            return RDMemoryMonitorManager.MEMORY_GENERAL;
        } else if (leftVssMemoryMB <= sVssMemoryTrimSlightThreshold) {
            SGLogger.d(TAG, "left vss memory reach slight threshold, left mb = " + leftVssMemoryMB);
            return RDMemoryMonitorManager.MEMORY_SLIGHT;
        }
        return RDMemoryMonitorManager.MEMORY_SAFE;
    }

}
