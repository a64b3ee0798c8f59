/*
 * A FlutterPage variant that slides in and out like a dialog, skips status bar setup, and reports
 * user interactions to SilentCallMonitor.
 */
package com.qq.ac.android.flutter

import android.os.Bundle
import com.qq.ac.resources.R
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class TransparentFlutterPage : FlutterPage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, with no exit animation for the previous screen.
        overridePendingTransition(R.anim.translate_dialog_in, 0)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        // Set after super.finish, so the closing slide-out replaces the default exit transition.
        overridePendingTransition(0, R.anim.translate_dialog_out)
    }

    override fun initStatusBar() {
        // 透明页面不设置状态栏
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
