/*
 * Static helpers that convert Java heap, native heap and memory-class figures to whole megabytes.
 * getMemoryUsageRatio combines them to give the ratio that MemoryMonitor uses to choose levels.
 */
package com.qq.ac.android.library.manager.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.qq.ac.android.FrameworkApplication;

public class MemorySizeCalc {

    /**
     * mem in MB
     */
    public static long getFreeMemory() {
        // Integer division truncates at each step, so anything under 1 MB reads as 0.
        return Runtime.getRuntime().freeMemory() / 1024 / 1024;
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }


    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory() / 1024 / 1024;
    }

    public static long getNativeAllocatedMemory() {
        return Debug.getNativeHeapAllocatedSize() / 1024 / 1024;
    }

    public static long getNativeFreeMemory() {
        return Debug.getNativeHeapFreeSize() / 1024 / 1024;
    }

    public static long getNativeTotalMemory() {
        return Debug.getNativeHeapSize() / 1024 / 1024;
    }

    /**
     * Returns the per-app heap limit in MB that ActivityManager reports for this device.
     */
    public static long getMemoryClass2() {
        return ((ActivityManager) FrameworkApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * Used heap MB divided by the memory class; for example, total 200 and free 40 against a class
     * of 256 gives 160/256 = 0.625.
     */
    public static float getMemoryUsageRatio() {
        long max = MemorySizeCalc.getMemoryClass2();
        if (max > 0) {
            return (float) (MemorySizeCalc.getTotalMemory() - MemorySizeCalc.getFreeMemory()) / max;
        } else {
            // A non-positive memory class returns 1, which MemoryMonitor treats as its top band.
            return 1F;
        }
    }


}
