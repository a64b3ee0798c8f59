/*
 * Switches on the SharedPreferences ANR fix from StabilityGuard during init and logs that it was
 * enabled.
 */
package app.anr

import android.content.Context
import app.log.LogsManager
import com.tencent.qqlive.modules.vb.stabilityguard.export.StabilityGuardInitializer

/**
 * 各种ANR修复
 */
class AnrGuard {

    fun init(context: Context) {
        enableSharedPreferencesFix()
    }

    private fun enableSharedPreferencesFix() {
        StabilityGuardInitializer.initSharedPreferenceAnrFix()
        LogsManager.debug("ACANRGuard", "enableSPFix")
    }
}
