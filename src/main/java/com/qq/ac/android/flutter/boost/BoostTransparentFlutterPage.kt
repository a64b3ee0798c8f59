/*
 * A BoostFlutterPage that slides in and out with the dialog animations and leaves the status bar
 * unstyled.
 */
package com.qq.ac.android.flutter.boost

import android.os.Bundle
import com.qq.ac.android.R

/**
 * 透明容器
 */
class BoostTransparentFlutterPage : BoostFlutterPage() {
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.translate_dialog_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.translate_dialog_in, 0)
        super.onCreate(savedInstanceState)
    }

    /**
     * The empty override skips the ImmersionBar styling that the base onCreate applies.
     */
    override fun setupStatusBar() {}
}
