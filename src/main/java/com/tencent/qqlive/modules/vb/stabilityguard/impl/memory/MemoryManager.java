/*
 * Entry points for recovering from thread, memory and file-descriptor exhaustion. cleanMemory and
 * cleanThreads trim thread pools through ThreadHooker, and cleanMemory also runs
 * MemoryCleanStrategy. Each of the two reports an error only the first time trimThreadPools
 * returns a positive value, guarded by an AtomicBoolean. The enable methods switch on native
 * protections only when the native library loaded and keep the outcome in volatile flags read by
 * the getters. cleanMemory is throttled by lessThanInterval.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash.ErrorReporter;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash.aop.crashfix.ThreadHooker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 内存相关主要用于动态内存治理, 包括裁剪 Heap 及防御内存相关分配导致 Crash.
 */
public class MemoryManager {
    private static final String TAG = "MemoryManager";
    private static final AtomicBoolean isThreadCreateFailReported = new AtomicBoolean();
    private static final AtomicBoolean isMemoryMallocFailedReported = new AtomicBoolean();

    private static volatile boolean isCreateThreadFailedProtected = false;
    private static volatile boolean isOpenFdFailedProtected = false;
    private static volatile boolean isMemoryMallocFailedProtected = false;

    /**
     * Milliseconds, compared with SystemClock.elapsedRealtime differences.
     */
    private static long sCleanIntervalProtected = 300;
    private static long sLastCleanTime = 0;

    /**
     * 解决OOM带来的crash，重新申请malloc内存时
     *
     * @param size 待申请size大小
     * @return 在正在恢复加上错误上报为true，即等待恢复成功，否则为false
     */
    @Keep
    public static boolean cleanMemory(long size) {
        // Every call, skipped or not, moves the last-clean time. With calls every 200 ms, each gap
        // of 200 ms is within 300 ms, so all calls after the first are skipped.
        if (lessThanInterval()) {
            // 时间间隔内则不做清理
            return false;
        }

        SGLogger.e(TAG, "clean memory, required: " + size);
        int failCount = doTrimThreads();
        // Runs whatever the trim result, and may block the caller for up to about 600 ms.
        boolean isLastCleaned = MemoryCleanStrategy.cleanImmediateWhenLowMemory();
        if (failCount > 0) {
            if (isMemoryMallocFailedReported.compareAndSet(false, true)) {
                ErrorReporter.reportError(new MemoryMallocFailedException(size));
            }
        }
        // True when trimming returned a positive value or the immediate clean saw the first value
        // from getVmSizeAndRssMB drop.
        return failCount > 0 || isLastCleaned;
    }

    /**
     * 解决 线程耗尽带来的crash，清理不必要的dead线程
     *
     * @return trimThreadPools 的返回值，异常时为 0
     */
    @Keep
    public static int cleanThreads() {
        int failCount = doTrimThreads();
        // 子线程调用失败上报
        if (failCount > 0) {
            if (isThreadCreateFailReported.compareAndSet(false, true)) {
                ErrorReporter.reportError(new CreateFailedException(failCount));
            }
        }
        return failCount;
    }


    private static int doTrimThreads() {
        int failCount = 0;
        try {
            // Any Throwable is swallowed and counted as 0, which also suppresses error reporting.
            failCount = ThreadHooker.trimThreadPools();
        } catch (Throwable throwable) {
        }
        return failCount;
    }

    /**
     * 开启内存分配失败防御
     */
    public static boolean enableMemoryAllocateFailProtect(boolean reserved) {
        // Short-circuit: the native enable call is skipped entirely when the library failed to
        // load.
        isMemoryMallocFailedProtected = StabilityGuardJniBridge.isSoLoadSuccessful() && StabilityGuardJniBridge.nativeEnableMemoryAllocateFailProtect(reserved);
        return isMemoryMallocFailedProtected;
    }

    /**
     * 开启fd耗尽防御
     */
    public static boolean enableOpenFdFailedProtect(boolean reserved) {
        isOpenFdFailedProtected = StabilityGuardJniBridge.isSoLoadSuccessful() && StabilityGuardJniBridge.nativeEnableOpenFdFailedProtect(reserved);
        return isOpenFdFailedProtected;
    }

    /**
     * 开启创建线程失败的保护
     */
    public static boolean enableThreadCreateFailProtect(boolean reserved) {
        isCreateThreadFailedProtected = StabilityGuardJniBridge.isSoLoadSuccessful() && StabilityGuardJniBridge.nativeEnableThreadCreateFailProtect(reserved);
        return isCreateThreadFailedProtected;
    }

    /**
     * 创建线程保护是否成功
     */
    public static boolean isCreateThreadFailedProtected() {
        return isCreateThreadFailedProtected;
    }

    /**
     * 内存分配失败保护是否成功
     */
    public static boolean isMemoryMallocFailedProtected() {
        return isMemoryMallocFailedProtected;
    }

    /**
     * 打开文件保护是否成功
     */
    public static boolean isOpenFdFailedProtected() {
        return isOpenFdFailedProtected;
    }

    /**
     * 当前时间是否距离上次清理时间已小于间隔，每次调用都会将上次时间更新为当前时间。
     * 若需要手动重置，即当小于间隔时，但是想继续清理，可使用 updateCleanInterval 方法，传入0即时生效
     */
    private static boolean lessThanInterval() {
        long now = SystemClock.elapsedRealtime();
        long timeDiff = now - sLastCleanTime;
        sLastCleanTime = now;
        // Inclusive: a gap of exactly the interval still counts as too soon.
        if (timeDiff <= sCleanIntervalProtected) {
            return true;
        }
        return false;
    }

    /**
     * 当传入的interval时间为0时，即时生效，重置为零
     */
    public static void updateCleanInterval(long interval) {
        sCleanIntervalProtected = interval;
    }
}
