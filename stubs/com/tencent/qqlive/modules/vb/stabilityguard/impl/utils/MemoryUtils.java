/*
 * Stand-in for the stability guard's memory helpers (not served by any registry): readable byte
 * sizes, a process's peak and current virtual size from /proc, and the ceiling check.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public final class MemoryUtils {

    /** The share of a limit at which memory counts as near its ceiling. */
    public static final float DEFAULT_MEMORY_CELLING_THRESHOLD = 0.9f;

    /** The address space of a 32-bit process. */
    private static final long MAX_32_BIT_VSS = 1L << 32;

    private MemoryUtils() {
    }

    public static String getReadableSizeString(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /** {VmPeak, VmSize} of the process in bytes, 0 where /proc does not give them. */
    public static long[] getVss(int pid) {
        long[] result = new long[2];
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmPeak:")) {
                    result[0] = parseKb(line) * 1024;
                } else if (line.startsWith("VmSize:")) {
                    result[1] = parseKb(line) * 1024;
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        return result;
    }

    public static boolean isVssCelling(long vss, float threshold) {
        return vss > threshold * MAX_32_BIT_VSS;
    }

    private static long parseKb(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
