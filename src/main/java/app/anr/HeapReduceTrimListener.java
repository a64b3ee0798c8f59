/*
 * Shrinks the native heap cap in stages when the memory-trim monitor reports pressure, but only
 * after HeapShrinkGuard reports the native shrink ready. Each immediate or emergency trim lowers a
 * remembered cap by a multiple of a fixed step and clamps it to a 192 MiB floor. If that would put
 * the cap at or below the heap in use, it is raised back in steps. Once the cap reaches the floor,
 * or can no longer drop below its current value, the listener stops for good.
 */
package app.anr;

import app.log.LogsManager;
import app.memory.MemoryTrimMonitor;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;

import org.jetbrains.annotations.NotNull;

public final class HeapReduceTrimListener implements MemoryTrimMonitor.Listener {
    private boolean stopped;
    @NotNull
    private final String tag = "HeapReduce";
    private final long minSize = 201326592L;
    private final long maxMemory = Runtime.getRuntime().maxMemory();
    /**
     * One eighth of the span from floor to max heap; for example, a max of 512 MiB gives (512 -
     * 192) / 8 = 40 MiB.
     */
    private final long step;
    /**
     * Cap last passed to the native shrink, starting at the runtime max heap.
     */
    private long currentMax;

    public HeapReduceTrimListener() {
        this.step = (this.maxMemory - this.minSize) / 8;
        this.currentMax = this.maxMemory;
    }

    /**
     * With a max of 512 MiB and a 200 MiB reduction, 512 - 200 = 312 MiB, so with 100 MiB in use
     * the cap becomes 312. The next 200 MiB reduction gives 112, which is clamped to 192. With 250
     * MiB in use the loop lifts that to 232 and then 272, which is still under 312, so 272 is
     * applied.
     */
    private final void checkAndReduce(long reduceSize) {
        if (!HeapShrinkGuard.INSTANCE.isShrinkReady()) {
            StringBuilder message = new StringBuilder();
            message.append("checkAndReduce return reduceInitRet: ");
            message.append(HeapShrinkGuard.INSTANCE.isShrinkReady());
            LogsManager.error(this.tag, message.toString());
        } else if (this.stopped) {
            LogsManager.error(this.tag, "isStop true");
        } else {
            long current = this.currentMax;
            long min = this.minSize;
            long candidate = current - reduceSize;
            if (candidate <= min) {
                candidate = min;
            }

            long used = this.usedMemory();
            long target = candidate;
            if (candidate <= used) {
                // grow the target in steps until it lies above the heap in use
                do {
                    target = candidate + this.step;
                    candidate = target;
                } while(target <= used);

                // Stepping back up reached the current cap, so no reduction is possible and the
                // listener stops before any native call.
                if (target >= this.currentMax) {
                    this.stopped = true;
                    StringBuilder message = new StringBuilder();
                    message.append("targetMaxSize >= currentMaxSize,targetMaxSize: ");
                    message.append(target);
                    message.append(" and currentMaxSize:");
                    message.append(this.currentMax);
                    message.append(" return");
                    LogsManager.error(this.tag, message.toString());
                    return;
                }
            }

            int state = StabilityGuardJniBridge.nativeHeapShrink((int)target);
            this.currentMax = target;
            // Reaching the floor ends all further reductions.
            if (target <= this.minSize) {
                this.stopped = true;
            }

            StringBuilder message = new StringBuilder();
            message.append("nativeHeapShrink state:");
            message.append(state);
            LogsManager.debug(this.tag, message.toString());
        }
    }

    private final long usedMemory() {
        long freeMemory = Runtime.getRuntime().freeMemory();
        return Runtime.getRuntime().totalMemory() - freeMemory;
    }

    @Override
    public void onImmediateLowMemoryTrim() {
        LogUtil.debug(this.tag, "onImmediateLowMemoryTrim");
        // Immediate trims cut five steps and emergency trims two; the other levels only log.
        this.checkAndReduce(this.step * 5L);
    }

    @Override
    public void onGeneralLowMemoryTrim() {
        LogUtil.debug(this.tag, "onGeneralLowMemoryTrim");
    }

    @Override
    public void onEmergencyLowMemoryTrim() {
        LogUtil.debug(this.tag, "onEmergencyLowMemoryTrim");
        this.checkAndReduce(this.step * 2L);
    }

    @Override
    public void onSlightLowMemoryTrim() {
        LogUtil.debug(this.tag, "onSlightLowMemoryTrim");
    }

    @Override
    public void onSevereLowMemoryTrim() {
        LogUtil.debug(this.tag, "onSevereLowMemoryTrim");
    }
}
