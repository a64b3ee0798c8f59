package memory;

import android.os.Debug;

/**
 * The process's memory figures in whole megabytes: the Java heap (limit, current size, free part)
 * and the native heap (size, used, free).
 */
public final class MemoryStats {
    private static final long MB = 1024L * 1024L;

    private MemoryStats() {
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / MB;
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory() / MB;
    }

    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory() / MB;
    }

    public static long getNativeTotal() {
        return Debug.getNativeHeapSize() / MB;
    }

    public static long getNativeUsed() {
        return Debug.getNativeHeapAllocatedSize() / MB;
    }

    public static long getNativeFree() {
        return Debug.getNativeHeapFreeSize() / MB;
    }
}
