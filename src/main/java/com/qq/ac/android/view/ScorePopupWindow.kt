/*
 * A bottom popup that holds a ScoreStarDetailView. showFor passes the target to that view, dims
 * the activity window to half opacity and shows the popup. dismiss sets the opacity back to full.
 * The view reports back through ScoreActionListener. A submitted score goes to the RewardListener
 * and closes the popup. Closing from the view or tapping the root layout also closes it.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.resources4.DialogThemes
import app.resources4.IdResources
import app.resources4.LayoutResources
import com.qq.ac.android.utils.ActivityUtils2 as ActivityUtils
import com.qq.ac.android.view.popupwindow.BasePopUpWindow

class ScorePopupWindow(val activity: Activity) : BasePopUpWindow(), View.OnClickListener, ScoreStarDetailView.ScoreActionListener {

    private var listener: RewardListener? = null
    private var scoreView: ScoreStarDetailView? = null
    /**
     * Read once at construction. Dimming and undimming change its alpha and write it back with
     * setAttributes.
     */
    private var windowParams: WindowManager.LayoutParams? = activity.window.getAttributes()

    interface RewardListener {
        fun onScoreSubmitted(targetId: String, commentId: String, score: Int)
        fun onJumpHandled()
    }

    init {
        val inflate = LayoutInflater.from(activity).inflate(LayoutResources.activity_score_popupwindow, null as ViewGroup?)
        setContentView(inflate)
        scoreView = inflate.findViewById(IdResources.user_score_detail)
        scoreView?.setActivity(activity)
        scoreView?.setClickViewListener(this)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content.
        setWidth(-1)
        setHeight(-2)
        setFocusable(true)
        setOutsideTouchable(true)
        setBackgroundDrawable(ColorDrawable())
        setAnimationStyle(DialogThemes.vote_anim)
        // A tap on the root layout outside the score view reaches this listener and closes the
        // popup.
        inflate.setOnClickListener(this)
    }

    private fun dimAndShow(view: View) {
        this.windowParams?.alpha = 0.5f
        this.activity.window.setAttributes(this.windowParams)
        if (ActivityUtils.isActivityAlive(this.activity)) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    fun reload() {
        this.scoreView?.reload()
    }

    fun setRewardListener(rewardListener: RewardListener) {
        this.listener = rewardListener
    }

    fun showFor(targetId: String, targetType: Int, view: View, cursor: String?) {
        this.scoreView?.setData(targetId, targetType, cursor)
        dimAndShow(view)
    }

    override fun dismiss() {
        super.dismiss()
        this.windowParams?.alpha = 1.0f
        this.activity.window.setAttributes(this.windowParams)
    }

    /**
     * The listener is told first, and dismiss runs after it returns, which brings the window alpha
     * back to 1.0.
     */
    override fun onSubmitScore(targetId: String, tagId: String, score: Int) {
        listener?.onScoreSubmitted(targetId, tagId, score)
        dismiss()
    }

    override fun onClick(v: View?) {
        dismiss()
    }

    override fun onClose() {
        dismiss()
    }

    /**
     * Unlike the other actions, a finished jump does not dismiss the popup.
     */
    override fun onJumpDone() {
        listener?.onJumpHandled()
    }
}
