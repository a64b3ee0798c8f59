/*
 * Hosts the short video flow screen in one container and decides from intent extras how to open
 * it. launch passes a feed id and an origin id. onNewCreate builds the fragment for a feed, a
 * profile video or the default flow, and commits it at once. Back presses go to the fragment
 * first. A reused activity passes the new origin id to the fragment and posts a locate event for
 * any new feed id.
 */
package com.qq.ac.android.view.shortvideoflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import org.greenrobot.eventbus.EventBus

import shortvideo.ShortVideoFlowLocateEvent

class ShortVideoFlowActivity : BaseActionBarActivity(), ShortVideoFlowFragment.OverlayListener {
    companion object {
        fun launch(activity: Activity, feedId: String, fromId: String?) {
            val intent = Intent(activity, ShortVideoFlowActivity::class.java)
            intent.putExtra("feed_id", feedId)
            intent.putExtra("from_id", fromId)
            activity.startActivity(intent)
        }
    }

    override fun onSpeedOverlayChange(visible: Boolean) {
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun autoReport(): Boolean {
        return false
    }

    override val reportPageId: String get() {
        return "ShortVideoFlowPage"
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container)
        // The flow fragment can veto back navigation; any other fragment, or none, falls through
        // to the default handling.
        if (fragment is ShortVideoFlowFragment && fragment.checkCanDoBack().not()) {
            return
        } else {
            super.onBackPressed()
        }
    }


    override fun onNewCreate(bundle: Bundle?) {
        setContentView(LayoutRes2.activity_short_video_flow)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()

        val feedId = intent.getStringExtra("feed_id")
        val profileVid = intent.getStringExtra("video_id")
        val fromId = intent.getStringExtra("from_id")
        // A feed id wins over a profile video id; with neither, the default flow is shown.
        val fragment = when {
            feedId != null -> {
                ShortVideoFlowFragment.newInstanceWithFeed(feedId, true, fromId)
            }

            profileVid != null -> {
                // The numeric vid falls back to 0 when that extra is absent.
                val vid = intent.getLongExtra("vid", 0L)
                ShortVideoFlowFragment.newProfileInstance(vid, profileVid)
            }

            else -> {
                ShortVideoFlowFragment.newInstance()
            }
        }
        // Committed synchronously, even after state is saved, so later findFragmentById lookups on
        // the container find it.
        supportFragmentManager.beginTransaction()
                .replace(ViewIds.container, fragment)
                .commitNowAllowingStateLoss()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        val fromId = newIntent.getStringExtra("from_id")
        // Without the flow fragment in the container, the new intent is ignored entirely.
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container) as? ShortVideoFlowFragment
                ?: return
        fragment.updateFromId(fromId)
        val feedId = newIntent.getStringExtra("feed_id")
        // A null or empty feed id posts no event, but the new origin id has already been applied.
        if (!feedId.isNullOrEmpty()) {
            EventBus.getDefault().post(ShortVideoFlowLocateEvent(feedId))
        }
    }
}
