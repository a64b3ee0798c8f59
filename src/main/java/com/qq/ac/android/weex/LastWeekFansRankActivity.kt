/*
 * A Weex page that provides its own layout and back button to WeexActivity and places the rendered
 * Weex view inside weex_frame. It reports an empty page id.
 */
package com.qq.ac.android.weex

import android.view.View
import android.widget.FrameLayout
import com.qq.ac.android.R
import com.taobao.weex.WXSDKInstance

class LastWeekFansRankActivity : WeexActivity() {

    val btnActionbarBack: View by lazy { findViewById<View>(R.id.btn_actionbar_back) }
    val weexFrame: FrameLayout by lazy { findViewById<FrameLayout>(R.id.weex_frame) }

    override val reportPageId: String get() = ""

    /**
     * Any exception from addView is caught and dropped, so a failed attach leaves the frame empty.
     */
    override fun onWeexCreated(instance: WXSDKInstance?, view: View?) {
        try {
            weexFrame.addView(view)
        } catch (e: Exception) {

        }
    }

    /**
     * WeexActivity calls this before it builds the Weex instance, so the layout exists by the time
     * the render callback adds the view.
     */
    override fun onNewCreate() {
        setContentView(R.layout.activity_last_week_fans_rank)
        btnActionbarBack.setOnClickListener { finish() }
    }
}
