/*
 * Raises the native minimum file-descriptor limit to 4096 through the stability JNI bridge,
 * logging the value first; apply() is the only public entry.
 */
package app.anr;

import app.log.LogsManager;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;

public final class FdLimitGuard {
    private final void raiseFdLimit() {
        LogsManager.debug("ACCrashGuard", "setMinFdLimit:4096");
        StabilityGuardJniBridge.setMinFdLimit(4096);
    }

    public final void apply() {
        this.raiseFdLimit();
    }
}
