/*
 * Shows and hides the preview tips overlay on the video detail page for one cartoon item at a
 * time. updateTips chooses one of three outcomes: a trial tip with an upgrade button, a once-a-day
 * PAG animation for V-member videos, or hiding the overlay. It also stores the ids that the pay
 * flow reads later. Each tip hides itself after a delay posted on its own view, and beacon reports
 * go out when a tip shows and when upgrade is tapped.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.PageNavigator
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.databinding.ActivityAnimationBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.PrefUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.VideoWelroTorPayDelegate
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import org.libpag.PAGFile
import org.libpag.PAGText
import logging.Logger

class PreviewTipsDelegate(
    val activity: TVKVideoDetailActivity,
    private val binding: ActivityAnimationBinding,
) {

    /**
     * Created on the first logged-in upgrade tap outside full screen, and reused after that.
     */
    private var welroTorPayDelegate: VideoWelroTorPayDelegate? = null
    /**
     * Both fields are overwritten on every updateTips call, even with a null item, so a later pay
     * request always uses the latest ids.
     */
    private var animationId: String? = null
    private var cartoonItem: AnimationInfo.CartoonItem? = null
    /**
     * Kept as one instance so that removeCallbacks in updateTips can cancel the pending hide
     * before it posts a new one.
     */
    private val hideTipsRunnable = Runnable { hideTipsView() }

    /**
     * The ids are kept for showWelroTorPay. A null cartoonItem leaves the current tip visibility
     * untouched.
     */
    fun updateTips(animationId: String, cartoonItem: AnimationInfo.CartoonItem?) {
        this.animationId = animationId
        this.cartoonItem = cartoonItem
        cartoonItem?.apply {
            //显示会员试看tips
            if (checkIsTryVideo()) {
                Logger.log("WelroTorVideoPlayTipsDelegate", "checkShowTips: 当前为试看视频")
                // Trial path: shows the text tip and keeps the PAG animation gone, since both live
                // inside the same root.
                binding.animVideoPlayTips.root.visibility = View.VISIBLE
                binding.animVideoPlayTips.clWelroTorTip.visibility = View.VISIBLE
                binding.animVideoPlayTips.pagWelroTorTips.visibility = View.GONE
                if (activity.isFullScreenMode()) {
                    layoutTipsEnd()
                } else {
                    centerTipsLayout()
                }
                // The listener is set again on each call, so a click reports the title of the
                // latest trial item.
                binding.animVideoPlayTips.btnUpgradeVipTip.setOnClickListener { view ->
                    this@PreviewTipsDelegate.onUpgradeClick(this, view)
                }
                // Cancelling first makes repeated calls restart the 5000 ms countdown, instead of
                // letting an older timer hide the new tip early.
                binding.animVideoPlayTips.clWelroTorTip.removeCallbacks(hideTipsRunnable)
                binding.animVideoPlayTips.clWelroTorTip.postDelayed(hideTipsRunnable, 5000)

                ReportUtil.reportBeacon(
                    BeaconReportBuilder()
                        .withPageInfoFrom(activity)
                        .withCategory("preview_tips")
                        .withExtensionArray(
                            "",
                            vidTitle,
                            if (activity.isFullScreenMode()) "横版" else "竖版"
                        )
                )
            } else {
                //检查是否显示漫剧会员免看券
                if (checkIsOpenWelroTor()) {
                    Logger.log(
                        "WelroTorVideoPlayTipsDelegate",
                        "checkShowTips: 当前为V会员专属视频"
                    )
                    //是否显示过漫剧会员免看券
                    if (DateUtil.isSameDay(PrefUtil.getVideoDetailVipFreeLookComicDramaTime()).not()) {
                        showPagTips("尊贵的会员，你已享受漫剧随心看权益")
                        //记录显示免看券的时间
                        PrefUtil.setVideoDetailVipFreeLookComicDramaTime(
                            System.currentTimeMillis()
                        )
                        //上报
                        ReportUtil.reportBeacon(
                            BeaconReportBuilder()
                                .withPageInfoFrom(activity)
                                .withCategory("watch_free")
                                .withExtensionArray(
                                    vidTitle,
                                    if (activity.isFullScreenMode()) "横版" else "竖版"
                                )
                        )
                    }

                } else {
                    // Neither case applies, so the whole root is hidden; the child views keep
                    // their own visibility, and any pending hide still runs.
                    binding.animVideoPlayTips.root.visibility = View.GONE
                }
            }
        }

    }

    /**
     * In full screen the open is handed to the activity; otherwise the pay panel opens here. The
     * join event is reported in both cases, including when showWelroTorPay only redirects to
     * login.
     */
    private fun onUpgradeClick(cartoonItem: AnimationInfo.CartoonItem, view: View) {
        if (activity.isFullScreenMode()) {
            activity.handleWelroTorOpen("preview_tips")
        } else {
            showWelroTorPay()
        }
        ReportUtil.reportBeacon(
            BeaconReportBuilder()
                .withPageInfoFrom(activity)
                .withCategory("preview_tips")
                .withEventName("join")
                .withExtensionArray(
                    "",
                    cartoonItem.vidTitle,
                    if (activity.isFullScreenMode()) "横版" else "竖版"
                )
        )
    }

    private fun showWelroTorPay() {
        // Without a login it goes to the login page and builds no delegate, so nothing is set up
        // until a tap after login.
        if (!LoginManager.isLogin()) {
            PageNavigator.startLogin(activity)
            return
        }

        // setup runs on every open, using the ids held at that moment.
        if (welroTorPayDelegate == null) {
            welroTorPayDelegate = VideoWelroTorPayDelegate(activity)
        }
        welroTorPayDelegate?.setup(
            mCid = animationId,
            mChapterId = cartoonItem?.videoId,
            mPayView = binding.evroVikView,
            mActivity = activity
        )
        welroTorPayDelegate?.openWelroTor(activity.getReportPageId(), "preview_tips")
    }

    private fun hideTipsView() {
        binding.animVideoPlayTips.root.visibility = View.GONE
        binding.animVideoPlayTips.clWelroTorTip.visibility = View.GONE
    }

    /**
     * 显示会员免看券
     */
    private fun showPagTips(text: String?) {
        binding.animVideoPlayTips.root.visibility = View.VISIBLE
        binding.animVideoPlayTips.pagWelroTorTips.visibility = View.VISIBLE
        // The PAG file is loaded from assets on every call. Its text layer at index 0, when
        // present, gets the message, and a null message becomes an empty string.
        val pagFile: PAGFile = PAGFile.Load(activity.assets, "pag/comic_reader/v_club_tips.pag")
        val pagTextData: PAGText? = pagFile.getTextData(0)
        if (pagTextData != null) {
            pagTextData.text = text ?: ""
            pagFile.replaceText(0, pagTextData)
        }
        binding.animVideoPlayTips.pagWelroTorTips.setComposition(pagFile)
        binding.animVideoPlayTips.pagWelroTorTips.play()
        binding.animVideoPlayTips.pagWelroTorTips.postDelayed({
            this.hidePagTips()
        }, 3000)
    }

    private fun hidePagTips() {
        binding.animVideoPlayTips.root.visibility = View.GONE
        binding.animVideoPlayTips.pagWelroTorTips.visibility = View.GONE
    }


    fun centerTipsLayout() {
        // The cast throws if the tip does not sit in a ConstraintLayout. Top, left and right are
        // all pinned to the parent, which centres the tip horizontally; the end constraint and
        // margin that layoutTipsEnd sets are cleared.
        val layoutParams = binding.animVideoPlayTips.clWelroTorTip.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginEnd = 0
        binding.animVideoPlayTips.clWelroTorTip.layoutParams = layoutParams
    }

    /**
     * Pins the tip to the parent's top and end, and clears the start, left and right constraints
     * so only the end anchor applies. dp2px(150f) keeps the tip 150 dp in from the end edge.
     */
    fun layoutTipsEnd() {
        val layoutParams = binding.animVideoPlayTips.clWelroTorTip.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginEnd = ScreenUtils.dp2px(150f)
        binding.animVideoPlayTips.clWelroTorTip.layoutParams = layoutParams
    }

    companion object

}
