/*
 * Gates and initialises the native heap shrink once per process through one shared instance.
 * start() checks canHeapReduce, a one-time flag and that the native library loaded. It then passes
 * the runtime max heap to the native init and records whether shrinking is enabled.
 * HeapReduceTrimListener reads that result through isShrinkReady before each reduction.
 */
package app.anr;

import android.os.Build;

import app.log.LogsManager;

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.monitor.util.NativeUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;

import org.jetbrains.annotations.NotNull;

public final class HeapShrinkGuard {
    @NotNull
    public static final HeapShrinkGuard INSTANCE;
    private static boolean initialized;
    private static boolean shrinkEnabled;

    static {
        HeapShrinkGuard guard = new HeapShrinkGuard();
        INSTANCE = guard;
    }

    private HeapShrinkGuard() {
    }

    private final void initHeapShrink() {
        if (!this.canHeapReduce()) {
            LogsManager.debug("ACMemoryGuard", "nativeHeapShrinkInit canHeapReduce:false");
        } else if (initialized) {
            StringBuilder message = new StringBuilder();
            message.append("nativeHeapShrinkInit isInit:");
            message.append(initialized);
            LogsManager.debug("ACMemoryGuard", message.toString());
        } else if (!StabilityGuardJniBridge.isSoLoadSuccessful()) {
            LogsManager.debug("ACMemoryGuard", "nativeHeapShrinkInit so load failed");
        } else {
            // Set before the native call, so init is attempted at most once even when it reports
            // shrinking unavailable.
            initialized = true;
            long maxMemory = Runtime.getRuntime().maxMemory();
            int state = StabilityGuardJniBridge.nativeHeapShrinkInit(maxMemory);
            // the native side reports 1 when heap shrinking is available
            shrinkEnabled = state == 1;
            StringBuilder message = new StringBuilder();
            message.append("nativeHeapShrinkInit state:");
            message.append(state);
            LogsManager.debug("ACMemoryGuard", message.toString());
        }
    }

    public final boolean canHeapReduce() {
        MonitorConfManager confManager = MonitorConfManager.INSTANCE;
        boolean canReduce = false;
        // Allowed only when the remote config reports mode two for key 40054, the runtime is
        // 32-bit and the API level is 26 or higher; otherwise false.
        if (!confManager.isModeTwo("40054")) {
            return false;
        } else if (NativeUtils.INSTANCE.is64BitRuntime()) {
            LogUtil.debug("ACMemoryGuard", "nativeHeapShrinkInit is64BitRuntime");
            return false;
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 26) {
                StringBuilder message = new StringBuilder();
                message.append("nativeHeapShrinkInit SDK_INT: ");
                message.append(sdkInt);
                LogUtil.debug("ACMemoryGuard", message.toString());
            } else {
                canReduce = true;
            }

            return canReduce;
        }
    }

    /**
     * False until a start() call whose native init returned 1; stays false whenever a gate in
     * initHeapShrink blocks it.
     */
    public final boolean isShrinkReady() {
        return shrinkEnabled;
    }

    public final void start() {
        this.initHeapShrink();
    }
}
