/*
 * Shows a recommended-feed fragment full screen, with black status and navigation bars. The
 * starting topic arrives as JSON in the "default_topic" extra, and a trace id arrives in
 * "trace_id". onNewCreate builds the fragment from these values. A later onNewIntent passes fresh
 * values to the same fragment through resetWithTopic instead of adding a second fragment. Back
 * presses go to the fragment first.
 */
package com.qq.ac.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ColorRes
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.fragment.FeedRecommendFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class FeedRecommendActivity : BaseActionBarActivity() {
    companion object {

    }

    private var rootLayout: RelativeLayout? = null
    private var feedFragment: FeedRecommendFragment? = null
    /**
     * The activity's default back handling runs only when the fragment returns true. A false
     * result, or having no fragment yet, leaves the press consumed here.
     */
    override fun onBackPressed() {
        val handle = feedFragment?.handleBackPressed() ?: false
        if (handle) {
            super.onBackPressed()
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        rootLayout =
            LayoutInflater.from(activity).inflate(LayoutRes.activity_feed_recommend, null) as RelativeLayout
        setContentView(rootLayout)
        ImmersionBar.with(this).run {
            statusBarColor(ColorRes.black)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .navigationBarColor(ColorRes.black)
                .navigationBarDarkIcon(false)
                .init()
        }
        val defaultTopic = JsonUtils.fromJson(intent?.getStringExtra("default_topic") ?: "", Topic::class.java)
        val traceId = intent?.getStringExtra("trace_id") ?: ""

        feedFragment = FeedRecommendFragment.createFragment(defaultTopic, traceId)
        // The non-null assertion holds because the fragment is assigned on the line above.
        supportFragmentManager.beginTransaction().add(ViewIds.fragment_container, feedFragment!!).commit()

    }

    override val reportPageId: String get() {
        return ""
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        val defaultTopic = JsonUtils.fromJson(newIntent.getStringExtra("default_topic") ?: "", Topic::class.java)
        val traceId = newIntent.getStringExtra("trace_id") ?: ""

        feedFragment?.resetWithTopic(defaultTopic, traceId)

    }

    /**
     * Reports each touch or key event to SilentCallMonitor before the usual dispatch.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
