/*
 * Shows or hides tips over the video detail player. checkShowTips is the entry point: it stores
 * the current animation id and cartoon item, then picks one of three outcomes. These are an
 * upgrade tip that hides itself after five seconds, a PAG animation, or hiding the tips root.
 * Clicking upgrade either hands off to the activity in full screen or, after a login check, opens
 * a VideoWelroTorPayDelegate bound to the stored id and vid. centerTipsTop and alignTipsEnd
 * rewrite the tip's ConstraintLayout params for the two screen modes.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.JumpHelper
import app.log.LogsManager
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.databinding.ActivityAnimationBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.VideoWelroTorPayDelegate
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import org.libpag.PAGFile

class WelroTorVideoPlayTipsDelegate(
    val activity: TVKVideoDetailActivity,
    private val binding: ActivityAnimationBinding
) {

    /**
     * animationId and cartoonItem are written only by checkShowTips and read when the pay flow
     * opens, so the pay target follows the most recent check.
     */
    private var animationId: String? = null
    private var cartoonItem: AnimationInfo.CartoonItem? = null
    private var welroTorPayDelegate: VideoWelroTorPayDelegate? = null
    /**
     * One Runnable instance is kept so that removeCallbacks can cancel a pending hide before a new
     * one is posted.
     */
    private val hideTipsRunnable = Runnable { hideTips() }

    /**
     * view is not used. The item only supplies vidTitle for the click report, which is sent
     * whichever branch ran.
     */
    private fun onUpgradeClick(item: AnimationInfo.CartoonItem, view: View) {
        if (activity.isFullScreenMode) {
            activity.handleWelroTorOpen("preview_tips")
        } else {
            showWelroTorPay()
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity)
                .withEventType("preview_tips")
                .withCategory("join")
                .withExts("", item.vidTitle, if (activity.isFullScreenMode) "横版" else "竖版")
        )
    }

    /**
     * Hides the tips root and the upgrade tip container but leaves the PAG view's own visibility
     * unchanged.
     */
    private fun hideTips() {
        binding.animVideoPlayTips.root.visibility = View.GONE
        binding.animVideoPlayTips.clWelroTorTip.visibility = View.GONE
    }

    private fun showWelroTorPay() {
        if (!LoginManager.instance.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            // When the user is not logged in, this returns before the pay delegate is built or
            // bound.
            return
        }
        // The pay delegate is built once, on first use, and bound on every call with the
        // animationId and vid current at that moment.
        if (welroTorPayDelegate == null) {
            welroTorPayDelegate = VideoWelroTorPayDelegate(activity)
        }
        welroTorPayDelegate?.bindPayTarget(animationId, cartoonItem?.vid, binding.evroVikView, callback = activity)
        welroTorPayDelegate?.openWelroTor(activity.reportPageId, "preview_tips")
    }

    /**
     * Loads the bundled PAG asset on each call. If the asset has a text layer at index 0, its text
     * is replaced with text, or with an empty string when text is null, before playback starts.
     */
    private fun showPagTips(text: String?) {
        binding.animVideoPlayTips.root.visibility = View.VISIBLE
        binding.animVideoPlayTips.pagWelroTorTips.visibility = View.VISIBLE
        val pagFile = PAGFile.Load(activity.assets, "pag/welrotor/welrotor_short_video_tips.pag")
        val textData = pagFile.getTextData(0)
        if (textData != null) {
            textData.text = text ?: ""
            pagFile.replaceText(0, textData)
        }
        binding.animVideoPlayTips.pagWelroTorTips.setComposition(pagFile)
        binding.animVideoPlayTips.pagWelroTorTips.play()
    }

    fun checkShowTips(animationId: String, item: AnimationInfo.CartoonItem?) {
        // Stored before the null check so a later showWelroTorPay uses the latest id and vid even
        // when item is null.
        this.animationId = animationId
        this.cartoonItem = item
        // A null item stops here and leaves the tip views as they were.
        item ?: return
        // Trial videos show the real tip with the upgrade button; members of open WelroTor videos get
        // the PAG animation instead, at most once per day.
        if (item.checkIsTryVideo()) {
            LogsManager.debug(TAG, "checkShowTips: 当前为试看视频")
            // 显示真实的vclubTips
            binding.animVideoPlayTips.root.visibility = View.VISIBLE
            binding.animVideoPlayTips.clWelroTorTip.visibility = View.VISIBLE
            binding.animVideoPlayTips.pagWelroTorTips.visibility = View.GONE
            if (activity.isFullScreenMode) {
                alignTipsEnd()
            } else {
                centerTipsTop()
            }
            binding.animVideoPlayTips.btnUpgradeVipTip.setOnClickListener {
                onUpgradeClick(
                    item,
                    it
                )
            }
            // Cancelling first keeps repeated checks from stacking hide runnables, so each check
            // restarts the 5000 ms timer.
            binding.animVideoPlayTips.clWelroTorTip.removeCallbacks(hideTipsRunnable)
            binding.animVideoPlayTips.clWelroTorTip.postDelayed(hideTipsRunnable, 5 * 1000)
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("preview_tips")
                    .withExts("", item.vidTitle, if (activity.isFullScreenMode) "横版" else "竖版")
            )
        } else if (item.checkIsOpenWelroTor()) {
            LogsManager.debug(TAG, "checkShowTips: 当前为V会员专属视频")
            // 显示假的vclubTips
            if (!DateUtil.isSameDay(AppPreferences.getVideoDetailVipFreeLookTime())) {
                showPagTips("尊贵的会员，你已享受漫剧随心看权益")
                AppPreferences.setVideoDetailVipFreeLookTime(System.currentTimeMillis())
                // This report passes vidTitle as the first ext, unlike the trial report, which
                // puts an empty string before it.
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(activity)
                        .withEventType("watch_free")
                        .withExts(item.vidTitle, if (activity.isFullScreenMode) "横版" else "竖版")
                )
            }
        } else {
            // This covers items that are neither trial nor open WelroTor. A hide already posted
            // stays queued, and when it runs it also sets clWelroTorTip to GONE.
            binding.animVideoPlayTips.root.visibility = View.GONE
        }

    }

    /**
     * Used outside full screen. It pins the tip to the parent's top, centres it between left and
     * right, clears the end constraint and drops the end margin that alignTipsEnd sets.
     */
    fun centerTipsTop() {
        (binding.animVideoPlayTips.clWelroTorTip.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            marginEnd = 0
            // Reassigning layoutParams makes the view lay itself out again with the changed
            // constraints.
            binding.animVideoPlayTips.clWelroTorTip.layoutParams = this
        }
    }

    /**
     * Used in full screen to pin the tip to the parent's top and end.
     */
    fun alignTipsEnd() {
        (binding.animVideoPlayTips.clWelroTorTip.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // Start, left and right are cleared so the end constraint and the 150 dp end margin
            // alone fix the horizontal position.
            startToStart = ConstraintLayout.LayoutParams.UNSET
            leftToLeft = ConstraintLayout.LayoutParams.UNSET
            rightToRight = ConstraintLayout.LayoutParams.UNSET
            marginEnd = ScreenUtils.dpToPx(150F)
            binding.animVideoPlayTips.clWelroTorTip.layoutParams = this
        }
    }

    companion object {
        /**
         * Log tag for the debug lines in checkShowTips.
         */
        private const val TAG = "WelroTorVideoPlayTipsDelegate"

    }
}
