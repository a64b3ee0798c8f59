package com.qq.ac.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog2.JumpHelper
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.activity.debug.DebugActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class AboutActivity : BaseActionBarActivity(), View.OnClickListener {
    /**
     * The base class uses this as the refer value in report URL parameters.
     */
    override val reportPageId: String
        get() = "AboutPage"
    private var clickCount = 0
    val actionBarBack: LinearLayout by bindView(ViewIds.actionBarBack)
    val logo: ImageView by bindView(ViewIds.logo)
    val version: TextView by bindView(ViewIds.version)
    val userProtocol: RelativeLayout by bindView(ViewIds.userProtocol)
    val contactUs: RelativeLayout by bindView(ViewIds.contact_us)
    val privacyPolicy: RelativeLayout by bindView(ViewIds.privacyPolicy)
    val licenseDisplay: RelativeLayout by bindView(ViewIds.license_display)
    val copyrightTitle: TextView by bindView(ViewIds.copyright_title)
    val copyrightBottom: TextView by bindView(ViewIds.copyright_bottom)

    private val activityUrl = "https://ovact.comic.example/moka-act/Bi2WQhyr72SxZrLox2NN9vodXR/page1/index.html?page=index&ovscroll=0&ac_hideShare=2"

    private var clickThreshold = MAX_CLICK_THRESHOLD

    /**
     * DebugActivity is referenced inside the try, so a build without that class raises an Error
     * here. The Error is caught and turns the result false instead of crashing the tap handler.
     */
    private val isDebugActivityAvailable: Boolean
        get() {
            var result = true

            try {
                Class.forName(DebugActivity::class.java.name)
            } catch (e: Error) {
                // 当前包中不存在 DebugActivity
                e.printStackTrace()
                result = false
            }

            return result
        }

    /**
     * Opts in to the base class's white immersive system bar setup in onCreate.
     */
    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    private fun updateCopyrightText() {
        copyrightTitle.text = "示例公司  版权所有"
        copyrightBottom.text = "Copyright(C)2012 Example All Rights Reserved"
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.actionBarBack -> {
                finish()
            }

            ViewIds.userProtocol -> {
                JumpHelper.openPlatformProtocol(this)
            }

            ViewIds.contact_us -> {
                JumpHelper.openWebPage(this, activityUrl, "联系我们")
            }

            ViewIds.license_display -> {
                JumpHelper.openWebPage(this, "https://m.comic.example/event/appHtmlPage/license-display.html", "证照展示")
            }

            ViewIds.privacyPolicy -> {
                JumpHelper.openPrivacyProtocol(this)
            }

            // With a threshold of 6, the sixth tap opens the debug screen and resets the count to
            // 0, so six more taps open it again. If DebugActivity is missing, the count is not
            // reset, so it passes 6 and later taps never match.
            ViewIds.logo -> {
                clickCount++

                if (clickCount == clickThreshold) {
                    if (isDebugActivityAvailable) {
                        val intent = Intent(activity, DebugActivity::class.java)
                        JumpHelper.startActivitySafely(activity, intent)
                        clickCount = MIN_CLICK_COUNT
                    }
                }
            }
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // The layout is set before the bound views are used, so the listeners and texts below
        // attach to its views.
        setContentView(LayoutRes2.activity_about)
        actionBarBack.setOnClickListener(this)
        logo.setOnClickListener(this)
        userProtocol.setOnClickListener(this)
        contactUs.setOnClickListener(this)
        privacyPolicy.setOnClickListener(this)
        licenseDisplay.setOnClickListener(this)

        version.text = DeviceManager.getInstance().versionName
        updateCopyrightText()
        clickThreshold = MAX_CLICK_THRESHOLD
    }

    override fun onUserInteraction() {
        // Notifies the monitor of each interaction before the framework handles it.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}

/**
 * Number of logo taps needed to open the debug screen.
 */
private const val MAX_CLICK_THRESHOLD = 6

private const val MIN_CLICK_COUNT = 0
