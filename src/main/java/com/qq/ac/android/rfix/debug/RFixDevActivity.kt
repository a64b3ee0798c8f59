/*
 * Forwards each user interaction to SilentCallMonitor before the base developer activity handles
 * it.
 */
package com.qq.ac.android.rfix.debug

import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.tencent.rfix.lib.dev.AbsRFixDevActivity

class RFixDevActivity: AbsRFixDevActivity() {
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
