/*
 * Background thread that polls memory and reports a level to its MemoryCycle. Each pass maps the
 * heap usage ratio to level 1000, 2000 or 3000 and sets the wait before the next pass, from 10 s
 * down to 0.5 s. checkMemory also reports 3000 when a 32-bit runtime's VM size passes a limit. All
 * work and waiting happen under lock, which wake() and setCycle() also use.
 */
package com.qq.ac.android.library.manager.memory;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.monitor.VirtualMemoryManager;
import com.qq.ac.monitor.util.NativeUtils;

public class MemoryMonitor extends Thread {
    public MemoryCycle cycle;
    public Object lock;

    public final void checkMemory() {
        int vmSize = VirtualMemoryManager.INSTANCE.getVmSizeKb();
        // Applies only to 32-bit runtimes, where a getVmSizeKb reading above 3700000 reports the
        // top level, 3000.
        if (!NativeUtils.INSTANCE.is64BitRuntime() && vmSize > 3700000 && this.cycle != null) {
            cycle.onMemoryLevelChanged(3000.0F);
        }

        LogUtil.log("MemoryMonitor", "used-mem-size = " + (MemorySizeCalc.getTotalMemory() - MemorySizeCalc.getFreeMemory()) + " vmSize=" + vmSize);
    }

    public void wake() {
        synchronized (this.lock) {
            this.lock.notify();
        }
    }

    public void setCycle(MemoryCycle cycle) {
        synchronized (this.lock) {
            this.cycle = cycle;
        }
    }

    /**
     * Example: a ratio of 0.85 reports level 2000 and then waits 2000 ms, unless wake() cuts the
     * wait short.
     */
    @Override
    public void run() {
        boolean running = true;

        while (running) {
            synchronized (this.lock) {
                try {
                    int millis = 10000;
                    double ratio = MemorySizeCalc.getMemoryUsageRatio();
                    // The 0.7–0.8 band reports 1000 but keeps the default 10 s interval; at 0.7 or
                    // below nothing is reported.
                    if (ratio > 0.7D && ratio < 0.8D && this.cycle != null) {
                        cycle.onMemoryLevelChanged(1000.0F);
                    } else if (ratio >= 0.8D && ratio < 0.9D) {
                        millis = 2000;
                        if (this.cycle != null) {
                            cycle.onMemoryLevelChanged(2000.0F);
                        }
                    } else if (ratio >= 0.9D) {
                        millis = 500;
                        if (this.cycle != null) {
                            cycle.onMemoryLevelChanged(3000.0F);
                        }
                    }

                    this.checkMemory();
                    // wait releases lock while sleeping, so wake() and setCycle() can get the
                    // monitor during the pause.
                    this.lock.wait((long) millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    running = false;
                }
            }
        }
    }

    public MemoryMonitor() {
        this.lock = new Object();
    }
}
