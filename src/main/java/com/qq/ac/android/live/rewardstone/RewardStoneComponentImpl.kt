/*
 * onCreate builds the whole view tree once, and every later call only changes those views. Each
 * update reaches its views through a safe call, so a call made before onCreate does nothing. The
 * countdown row (button, bar and seconds) is shown and hidden as one group, while the tip is shown
 * and hidden on its own.
 */
package com.qq.ac.android.live.rewardstone

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.ilive.uicomponent.UIBaseComponent

/**
 * The reward-stone countdown in the room: a progress bar with the seconds left, a tip and the
 * claim button, put in place of the module's root view.
 */
class RewardStoneComponentImpl : UIBaseComponent(), RewardStoneComponent {
    private var progressBar: ProgressBar? = null
    private var countdownView: TextView? = null
    private var tipView: TextView? = null
    private var button: View? = null

    override fun onCreate(rootView: View) {
        super.onCreate(rootView)
        val context = rootView.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // With max 100 the progress argument works as a percentage: 50 fills half the bar.
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        countdownView = TextView(context)
        tipView = TextView(context).apply { text = "看直播领元气石" }
        button = TextView(context).apply { text = "元气石" }
        layout.addView(button)
        layout.addView(progressBar)
        layout.addView(countdownView)
        layout.addView(tipView)
        val parent = rootView.parent as? ViewGroup
        // A ViewStub cannot hold children, so the layout takes the stub's place. It goes in at the
        // stub's index and with the stub's layout params, which keeps its position and size in the
        // parent.
        if (rootView is ViewStub && parent != null) {
            val index = parent.indexOfChild(rootView)
            parent.removeViewInLayout(rootView)
            parent.addView(layout, index, rootView.layoutParams)
        } else if (rootView is ViewGroup) {
            rootView.addView(layout)
        }
    }

    override fun updateCountdown(millisUntilFinished: Long, progress: Int) {
        progressBar?.progress = progress
        // Integer division truncates, so 4999 ms shows "4s" and 999 ms shows "0s".
        countdownView?.text = "${millisUntilFinished / 1000}s"
    }

    override fun setTipVisible(visible: Boolean) {
        tipView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setButtonVisible(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        button?.visibility = v
        progressBar?.visibility = v
        countdownView?.visibility = v
    }

    /**
     * This shows the tip even after setTipVisible(false); the same holds for showRewardLimit.
     */
    override fun showRewardSuccess() {
        tipView?.text = "领取成功"
        tipView?.visibility = View.VISIBLE
    }

    override fun showRewardLimit() {
        tipView?.text = "今日奖励已达上限"
        tipView?.visibility = View.VISIBLE
    }
}
