/*
 * Runs a short, bounded memory clean. It records the first value from VmUtils.getVmSizeAndRssMB as
 * a baseline and triggers WebView and GPU release. It then polls that value every 50 ms on
 * SGThreadPool until it drops, keeps rising, reads negative or hits the time cap. The calling
 * thread blocks on a CountDownLatch for at most 600 ms. The caller and the timer task share all
 * state through static fields, which launchTimerLoop resets and release clears on each run.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

import android.annotation.SuppressLint;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGThreadPool;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.report.MemoryCleanReport;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.utils.VmUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.webview.WebViewHooker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MemoryCleanStrategy {

    private static final String TAG = "MemoryCleanStrategy";
    private static boolean sCleanSuccess = false;
    private static float sBeforeCleanVss;
    private static int sCurrentRepeatedTime = 0;
    private static final int CLEAN_FAILED_REPEATED_TOTAL = 3;
    /**
     * Grows by 50 ms per unfinished tick. Ticks run at 0, 50, ..., 500 ms, so the eleventh tick
     * meets the 500 ms cap, inside the caller's 600 ms wait.
     */
    private static int sTotalDelayTime = 0;
    private static final int PERIOD_INCREMENT_DELAY_TIME = 50;
    private static CountDownLatch sCountDownLatch;
    private static ScheduledFuture sScheduledFuture;
    /**
     * Does nothing while sScheduledFuture is null, before launchTimerLoop stores it or after release.
     */
    private static void cancelScheduleTask() {
        // Read into a local because release may set the field to null from the calling thread.
        ScheduledFuture future = sScheduledFuture;
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
    }

    /**
     * 当前 vss 小于上次值，则结束，成功
     * vss大于上次值，则赋值更新，最大重试3次。超过3次，则失败。
     */
    private static final Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            float afterCleanVss = (float) VmUtils.getVmSizeAndRssMB().getFirst();
            // A negative reading ends the loop with result code 1. Success is 0, too many
            // increases is 2 and the time cap is 3.
            if (afterCleanVss < 0) {
                SGLogger.e(TAG, "vss less than 0");
                notifyTaskCompleted(false);
                MemoryCleanReport.reportCleanStrategyLoopResult(1, sBeforeCleanVss, afterCleanVss, sCurrentRepeatedTime);
                return;
            }
            //清理完成，释放成功
            if (afterCleanVss < sBeforeCleanVss) {
                SGLogger.i(TAG, "clean success, before clean vss = " + sBeforeCleanVss + ", and after clean vss = " + afterCleanVss);
                notifyTaskCompleted(true);
                MemoryCleanReport.reportCleanStrategyLoopResult(0, sBeforeCleanVss, afterCleanVss, sCurrentRepeatedTime);
                return;
            }

            //清理完成，释放失败
            if (sCurrentRepeatedTime >= CLEAN_FAILED_REPEATED_TOTAL) {
                SGLogger.e(TAG, "clean failed or not work");
                notifyTaskCompleted(false);
                MemoryCleanReport.reportCleanStrategyLoopResult(2, sBeforeCleanVss, afterCleanVss, sCurrentRepeatedTime);
                return;
            }

            //时间已经超过 500ms，关闭定时任务
            if (sTotalDelayTime >= 500) {
                SGLogger.e(TAG, "delay reach 500ms limit, stop looper");
                notifyTaskCompleted(false);
                MemoryCleanReport.reportCleanStrategyLoopResult(3, sBeforeCleanVss, afterCleanVss, sCurrentRepeatedTime);
                return;
            }

            // An unchanged value neither counts as a repeat nor moves the baseline; only the
            // elapsed time advances.
            if (afterCleanVss > sBeforeCleanVss) {
                sCurrentRepeatedTime++;
                sBeforeCleanVss = afterCleanVss;
                SGLogger.i(TAG, "clean after vss is more than before, repeat = " + sCurrentRepeatedTime);
            }
            sTotalDelayTime += PERIOD_INCREMENT_DELAY_TIME;
            SGLogger.i(TAG, "repeat again to lookup vss, delay time is = " + sTotalDelayTime);
        }
    };

    /**
     * 出现大内存分配失败，立即尝试进行清理，让之后的分配能够进行成功。
     */
    public static boolean cleanImmediateWhenLowMemory() {
        boolean flag = StabilityGuardConfig.enableLowMemoryImmediateClean();
        if (!flag) {
            SGLogger.i(TAG, "clean switch is closed");
            return false;
        }

        // Checked before any release work or timer is started.
        sBeforeCleanVss = (float) VmUtils.getVmSizeAndRssMB().getFirst();
        if (sBeforeCleanVss < 0) {
            SGLogger.e(TAG ,"get vss less than 0, return");
            return false;
        }
        long startTime = System.currentTimeMillis();
        WebViewHooker.releaseWebViewMemoryInMainThread();
        GpuMemoryRelease.cleanGraphicsCache();
        // The latch is created before the timer starts, because the first tick runs with zero
        // delay and may count it down at once.
        sCountDownLatch = new CountDownLatch(1);
        launchTimerLoop(sRunnable);

        try {
            // A timeout returns without an exception, and sCleanSuccess then keeps the false value
            // set by launchTimerLoop.
            sCountDownLatch.await(600, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            SGLogger.e(TAG, e);
        }
        release();
        long endTime = System.currentTimeMillis();
        // sBeforeCleanVss may have been raised by the loop, so this reports the last baseline, not
        // the first reading.
        MemoryCleanReport.reportCleanStrategyIfSuccess(sBeforeCleanVss, endTime - startTime, sCleanSuccess);
        return sCleanSuccess;
    }

    private static void launchTimerLoop(Runnable runnable) {
        sCleanSuccess = false;
        sTotalDelayTime = 0;
        sCurrentRepeatedTime = 0;

        ScheduledFuture scheduledFuture = SGThreadPool.scheduleTimerTask(
                runnable,
                0,
                PERIOD_INCREMENT_DELAY_TIME,
                TimeUnit.MILLISECONDS
        );
        sScheduledFuture = scheduledFuture;
    }

    private static void notifyCountDown() {
        if (sCountDownLatch != null) {
            SGLogger.i(TAG, "notifyCountDown");
            sCountDownLatch.countDown();
        }
    }

    private static void notifyTaskCompleted(boolean result) {
        cancelScheduleTask();
        // The result is written before countDown; the latch's happens-before makes it visible to
        // the caller once await returns.
        sCleanSuccess = result;
        notifyCountDown();
    }

    @SuppressLint("NewApi")
    private static void release() {
        cancelScheduleTask();
        sScheduledFuture = null;
        sCountDownLatch = null;
    }
}
