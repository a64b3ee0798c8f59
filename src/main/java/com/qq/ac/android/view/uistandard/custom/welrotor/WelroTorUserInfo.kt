/*
 * A header block that shows a background, a membership badge and one of three inner views chosen
 * by login and membership state, plus an optional discount button animated with PAG. setData
 * stores the data and runs the background, badge, content and discount updates in that order.
 * While the view is attached, EventBus delivers header fold, fold-progress and countdown events;
 * these share the headFold and discountCounting flags and discountInfo to decide which of the
 * discount button, up arrow and timer are shown. It also serves as an ExposureItem, sending
 * exposure checks through ExposureHelper.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.AppResources
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import app.ralratix.beacon.ReportTarget as ReportPage
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import com.qq.ac.android.utils.ExposureHelper
import com.qq.ac.android.utils.TimeFormatUtil
import com.qq.ac.android.welrotor.WelroTorDiscountRemainingTimeChangeEvent
import com.qq.ac.android.welrotor.WelroTorFragmentHeadMarginChangeEvent
import com.qq.ac.android.welrotor.WelroTorFragmentHeadStateChangeEvent
import exposure.ActionConverter
import com.qq.ac.android.view.dynamicview.ExposureItem
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView

class WelroTorUserInfo : RelativeLayout, ExposureItem {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.home_v_club_userinfo, this)
        bgImage = findViewById(AppResources.id.bg)
        welroTorImage = findViewById(AppResources.id.v_club_img)
        infoContainer = findViewById(AppResources.id.info_container)
        discountImg = findViewById(AppResources.id.discount_img)
        discountArrow = findViewById(AppResources.id.discount_up_arrow)
        discountTimer = findViewById(AppResources.id.discount_timer)
        // Both PAG files are loaded from assets once per construction; the button's file later has
        // its first text layer rewritten in updateDiscount.
        discountImg?.apply {
            setFile(PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_btn.pag"))
        }
        discountArrow?.apply {
            setFile(PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_arrow_up.pag"))
        }
        // In libpag a repeat count of 0 makes the animation loop until stop() is called.
        discountImg?.setRepeatCount(0)
        discountArrow?.setRepeatCount(0)
        discountImg?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val params = ActionParams().apply {
                    // reportInfo is read at click time, so a click before setData sends null refer
                    // and context ids.
                    refer = reportInfo?.reportPageId
                    contextId = reportInfo?.getReportContextId()
                    modId = "fold_welrotor_discount_card"
                }
                val action = ViewAction("v_club/join", params)
                val activity = context as Activity
                val fromId = reportInfo?.getFromId("fold_welrotor_discount_card")
                val jumpAction: ViewJumpAction = ActionConverter.toViewJumpAction(action)
                PubJumpType.startToJump(activity, jumpAction, null, fromId)
                ReportManager.report(
                    BeaconReportBuilder().common(reportInfo).subMod("fold_welrotor_discount_card")
                        .clickId("v_join")
                )
            }

        })
    }

    /**
     * Runs the same inflation, lookups, PAG loading and click setup as the single-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.home_v_club_userinfo, this)
        bgImage = findViewById(AppResources.id.bg)
        welroTorImage = findViewById(AppResources.id.v_club_img)
        infoContainer = findViewById(AppResources.id.info_container)
        discountImg = findViewById(AppResources.id.discount_img)
        discountArrow = findViewById(AppResources.id.discount_up_arrow)
        discountTimer = findViewById(AppResources.id.discount_timer)
        discountImg?.apply {
            setFile(PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_btn.pag"))
        }
        discountArrow?.apply {
            setFile(PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_arrow_up.pag"))
        }
        discountImg?.setRepeatCount(0)
        discountArrow?.setRepeatCount(0)
        discountImg?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val params = ActionParams().apply {
                    refer = reportInfo?.reportPageId
                    contextId = reportInfo?.getReportContextId()
                    modId = "fold_welrotor_discount_card"
                }
                val action = ViewAction("v_club/join", params)
                val activity = context as Activity
                val fromId = reportInfo?.getFromId("fold_welrotor_discount_card")
                val jumpAction: ViewJumpAction = ActionConverter.toViewJumpAction(action)
                PubJumpType.startToJump(activity, jumpAction, null, fromId)
                ReportManager.report(
                    BeaconReportBuilder().common(reportInfo).subMod("fold_welrotor_discount_card")
                        .clickId("v_join")
                )
            }

        })
    }


    /**
     * Stays null until setData gets non-null data; isLogin and isWelroTor then return false.
     */
    private var infoData: HomeWelroTorResponse.HomeWelroTorInfoData? = null
    private var discountInfo: HomeWelroTorResponse.DiscountInfo? = null

    private lateinit var bgImage: ImageView
    private lateinit var welroTorImage: ImageView
    private lateinit var infoContainer: ViewGroup

    /**
     * Property initializers run before a secondary constructor's body, so these null defaults do
     * not undo the assignments made in the constructors.
     */
    private var discountImg: PAGView? = null
    private var discountArrow: PAGView? = null
    private var discountTimer: TextView? = null

    /**
     * Each inner view is created lazily on first use and reused by later setData calls.
     */
    private var unLoginView: WelroTorUserUnLogin? = null
    private var unopenedView: WelroTorUserUnOpened? = null
    private var openedView: WelroTorUserOpened? = null

    /** report */
    private var reportInfo: ReportPage? = null

    fun setData(
        data: HomeWelroTorResponse.HomeWelroTorInfoData?,
        discountInfo: HomeWelroTorResponse.DiscountInfo?,
        reportInfo: ReportPage
    ) {
        // Null data returns at once, so discountInfo, reportInfo and every view keep their
        // previous state.
        this.infoData = data ?: return
        this.discountInfo = discountInfo
        this.reportInfo = reportInfo
        updateBgVisibility()
        updateWelroTorImage()
        updateContent()
        updateDiscount()
    }

    private fun updateBgVisibility() {
        if (isLogin()) {
            bgImage.visibility = View.VISIBLE
        } else {
            bgImage.visibility = View.GONE
        }
    }

    private fun updateContent() {
        // Clearing first keeps exactly one cached inner view in the container and frees a cached
        // view of its parent before it is added again. Example: logged in with
        // welroTor.isWelroTor() true leaves only openedView.
        infoContainer.removeAllViews()
        when {
            !isLogin() -> {
                showUnLogin()
            }
            isWelroTor() -> {
                showOpened()
            }
            else -> {
                showUnOpened()
            }

        }
    }

    private fun showUnLogin() {
        ensureUnLogin()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from content.
        infoContainer.addView(unLoginView, ViewGroup.LayoutParams(-1, -2))
        unLoginView!!.setData(infoData)
    }

    /**
     * With no discount all three discount views are stopped or hidden; with one, only the button
     * is handled here, while the arrow and timer are left to the fold and countdown events.
     */
    private fun updateDiscount() {
        if (!hasDiscount()) {
            discountImg?.stop()
            discountImg?.visibility = View.GONE
            discountArrow?.stop()
            discountArrow?.visibility = View.GONE
            discountTimer?.visibility = View.GONE
            return
        }
        discountImg?.apply {
            visibility = View.VISIBLE
            val pagFile = composition as? PAGFile
            pagFile?.apply {
                val text = "开通会员 立减${discountInfo?.price}元"
                // The label is written only when text layer 0 exists; otherwise the animation
                // keeps its built-in text.
                val textData = pagFile.getTextData(0)
                if (textData != null) {
                    textData.text = text
                    pagFile.replaceText(0, textData)
                }
            }
            // Skipping play() while playing keeps repeated setData calls from restarting the loop.
            if (!isPlaying) {
                play()
            }
        }
    }

    private fun ensureUnLogin() {
        if (unLoginView == null) {
            unLoginView = WelroTorUserUnLogin(context)
        }
    }

    private fun showOpened() {
        ensureOpened()
        infoContainer.addView(openedView, ViewGroup.LayoutParams(-1, -2))
        openedView!!.setData(infoData)
    }

    private fun showUnOpened() {
        ensureUnOpened()
        infoContainer.addView(unopenedView, ViewGroup.LayoutParams(-1, -2))
        unopenedView!!.setData(infoData)
    }

    private fun ensureUnOpened() {
        if (unopenedView == null) {
            unopenedView = WelroTorUserUnOpened(context)
        }
    }

    private fun ensureOpened() {
        if (openedView == null) {
            openedView = WelroTorUserOpened(context)
        }
    }

    /**
     * Logged out uses INVISIBLE rather than GONE, so the badge keeps its space in the layout.
     */
    private fun updateWelroTorImage() {
        when {
            !isLogin() -> {
                welroTorImage.visibility = View.INVISIBLE
            }
            isWelroTor() -> {
                welroTorImage.visibility = View.VISIBLE
                welroTorImage.setImageResource(AppResources.DrawableIds.v_club_img_open)
            }
            else -> {
                welroTorImage.visibility = View.VISIBLE
                welroTorImage.setImageResource(AppResources.DrawableIds.v_club_img_unopen)

            }
        }
    }

    private fun isLogin(): Boolean {
        return infoData != null && infoData!!.isLogin()
    }

    private fun isWelroTor(): Boolean {
        // A null welroTor counts as not a member, so a logged-in user without it sees the unopened
        // view.
        return infoData != null && infoData!!.welroTor != null && infoData!!.welroTor!!.isWelroTor()
    }

    /** 折扣相关 */
    private fun hasDiscount(): Boolean {
        // Whether a discount exists depends only on discountInfo being non-null, not on its
        // fields.
        return discountInfo != null
    }

    /**
     * Set by countdown events; on unfold it decides whether the timer is shown again.
     */
    private var discountCounting = false

    private var headFold = false


    /**
     * 处理 fragment 头部折叠的情况
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorFragmentHeadStateChangeEvent(event: WelroTorFragmentHeadStateChangeEvent) {
        // The fold state is saved before the discount check, so a fold that arrives before
        // discount data is still known to the countdown handler.
        headFold = event.isFold
        if (!hasDiscount()) {
            return
        }
        // Folded shows only the looping arrow; unfolded shows the button and hides the arrow, and
        // the timer comes back only if the countdown is still running.
        if (event.isFold) {
            // 折叠
            discountImg?.run {
                stop()
                visibility = View.GONE
            }
            discountTimer?.visibility = View.GONE
            discountArrow?.visibility = View.VISIBLE
            // 显示箭头
            discountArrow?.play()
        } else {
            // 展开
            discountImg?.visibility = View.VISIBLE
            discountImg?.play()
            // 如果倒计时仍然在正常进行，打开
            if (discountCounting) {
                discountTimer?.visibility = View.VISIBLE
            }
            discountArrow?.stop()
            discountArrow?.visibility = View.GONE
        }
    }

    /**
     * 头部折叠过程时处理 pag 的透明度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorFragmentHeadMarginChangeEvent(event: WelroTorFragmentHeadMarginChangeEvent) {
        if (!hasDiscount()) {
            return
        }
        // Button and arrow cross-fade. Example: alpha 0.3 gives the button 0.3 and the arrow 0.7.
        // The timer follows the button only while it is visible.
        discountImg?.alpha = event.alpha
        if (discountTimer?.visibility == View.VISIBLE) {
            discountTimer?.alpha = event.alpha
        }
        discountArrow?.alpha = 1 - event.alpha
    }

    /**
     * 倒计时变化的情况
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorDiscountRemainingTimeChangeEvent(event: WelroTorDiscountRemainingTimeChangeEvent) {
        // State 1 turns the countdown on; any other value ends it and hides the timer.
        if (event.state == 1) {
            discountCounting = true
            // The timer appears only with a discount and an unfolded header, but its text below is
            // updated either way, so it is current whenever it is shown again.
            if (hasDiscount() && !headFold) {
                discountTimer?.visibility = View.VISIBLE
            }
            discountTimer?.text = TimeFormatUtil.secondToDhmsWithDesc(event.remainingSeconds) + "后过期"
        } else {
            discountCounting = false
            discountTimer?.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are received only while attached; events sent while detached are missed, and the
        // flags keep their last values.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /** 曝光相关 */
    private var exposureModuleIndex = 0
    private var exposureIndexInModule = 0
    private var exposureModuleId: String = ""
    /**
     * The module id comes from infoData.modIdLocal, so it is null until setData has received data.
     */
    override fun getExposureModuleId(): String? {
        return if (infoData == null) {
            null
        } else {
            infoData!!.modIdLocal
        }
    }

    override fun getExposureModuleIndex(): Int {
        return exposureModuleIndex
    }


    override fun getExposureSubModuleId(): String {
        return ""
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return null
    }

    override fun getExposureModuleReport(): Any {
        return ""
    }

    override fun reportChildrenExposure(target: Any?) {
        // With no child data, the helper gets a null child list.
        ExposureHelper.traversalReportExposureData(target, this, exposureChildrenData)
    }

    override fun reportViewExposure(target: Any?, isNeedResume: Boolean) {
        // This view is passed both as the exposure item and as the view whose visibility is
        // checked.
        ExposureHelper.checkReportExposure(target, this, this, isNeedResume)
    }

    override fun setExposureModuleId(moduleId: String) {
        exposureModuleId = moduleId
    }

    override fun setExposureModuleIndex(index: Int) {
        exposureModuleIndex = index
    }

    override fun setExposureIndexInModule(index: Int) {
        exposureIndexInModule = index
    }

    /**
     * Time-slice reports are not handled by this view.
     */
    override fun reportTimeSlice(target: Any?, timeSlice: Any?) {
    }
}
