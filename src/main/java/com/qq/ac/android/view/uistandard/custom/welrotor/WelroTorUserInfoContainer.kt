/*
 * Shows the user's membership header. It has a background, a member or non-member image, a nested
 * info card, and an animated discount button with a countdown, a tip and an up-arrow. setData
 * stores the response and refreshes each part. setDiscountInfo only stores the discount, and the
 * discount views are rebuilt from it at the next setData, so it must be called first to take
 * effect. While this view is attached, three EventBus events arrive on the main thread and drive
 * the timer text, a cross-fade between the button and the arrow, and which of the two is shown.
 * Exposure and index calls are passed on to the info card.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dynamicview.DynamicChildView
import app.dynamicview.ExposureReportable
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.SystemUtils
import com.qq.ac.android.welrotor.EnabledState
import com.qq.ac.android.welrotor.RetryPolicy
import com.qq.ac.android.welrotor.ScaleValue
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * com.qq.ac.android.view.uistandard.custom.welrotor
 * <p>
 * 用于展示V会员~用户信息的容器
 */
class WelroTorUserInfoContainer : HomeItemBaseView<Any, HomeWelroTorResponse.HomeWelroTorInfoData>,
    ExposureReportable {

    private val bgView: ImageView
    private val welroTorImageView: ImageView
    private val infoCard: WelroTorUserInfoCard
    /**
     * These children are nullable and every use goes through safe calls, so a layout lacking any
     * of them still works.
     */
    private var discountView: PAGView? = null
    private var discountArrowView: PAGView? = null
    private var welroTorTipView: View? = null
    private var discountTimerView: TextView? = null

    private var welroTorInfoData: HomeWelroTorResponse.HomeWelroTorInfoData? = null
    private var discountInfo: HomeWelroTorResponse.DiscountInfo? = null
    private var report: ReportTarget? = null
    /**
     * The countdown event sets this flag, and the disabled head state reads it, so the timer comes
     * back only if a countdown was last active.
     */
    private var discountTimerShown: Boolean = false

    /**
     * Inflates the layout into this view, binds the children and loads both PAG animations from
     * assets. A repeat count of 0 makes libpag loop them without end.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_info_container, this)
        bgView = findViewById(ViewIds.bg)
        welroTorImageView = findViewById(ViewIds.v_club_img)
        infoCard = findViewById(ViewIds.info_card)
        discountView = findViewById(ViewIds.discount_img)
        discountArrowView = findViewById(ViewIds.discount_up_arrow)
        welroTorTipView = findViewById(ViewIds.v_club_tip)
        discountTimerView = findViewById(ViewIds.discount_timer)

        discountView?.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_btn.pag")
        discountArrowView?.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_arrow_up.pag")
        discountView?.setRepeatCount(0)
        discountArrowView?.setRepeatCount(0)
        discountView?.setOnClickListener { onDiscountClicked(it) }
    }

    /**
     * This XML constructor repeats the setup of the one-argument constructor, so any change must
     * be made in both.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_info_container, this)
        bgView = findViewById(ViewIds.bg)
        welroTorImageView = findViewById(ViewIds.v_club_img)
        infoCard = findViewById(ViewIds.info_card)
        discountView = findViewById(ViewIds.discount_img)
        discountArrowView = findViewById(ViewIds.discount_up_arrow)
        welroTorTipView = findViewById(ViewIds.v_club_tip)
        discountTimerView = findViewById(ViewIds.discount_timer)

        discountView?.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_btn.pag")
        discountArrowView?.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_discount_arrow_up.pag")
        discountView?.setRepeatCount(0)
        discountArrowView?.setRepeatCount(0)
        discountView?.setOnClickListener { onDiscountClicked(it) }
    }

    /**
     * Builds a jump to the membership-join page, tags it with the page and context ids from
     * report, starts it, and then sends a click beacon. context is cast to Activity, so this view
     * must be hosted directly by one. Before setReport is called, the ids are null.
     */
    private fun onDiscountClicked(view: View) {
        val params = ActionParams()
        params.refer = report?.reportPageId
        params.contextId = report?.reportContextId
        params.modId = "fold_welrotor_discount_card"
        val folderAction = ViewAction("v_club/join", params)
        PubJumpType.startToJump(context as Activity,
            DynamicChildView.ViewActionMapper.toViewJumpAction(folderAction),
            null,
            report?.getFromId("fold_welrotor_discount_card"),
            "fold_welrotor_discount_card")

        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("fold_welrotor_discount_card")
                .withCategory("v_join"))
    }

    /**
     * The container reports no payload, children or sub-module id of its own. Its content exposure
     * comes from the card.
     */
    override fun getExposureModuleReport(): Any? {
        return ""
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return null
    }

    override fun getExposureSubModuleId(): String? {
        return ""
    }

    override fun reportExposure(data: Any?, childData: Any?) {
        infoCard.reportExposure(data, childData)
    }

    private fun hasDiscountInfo(): Boolean {
        return discountInfo != null
    }

    private fun isLoggedIn(): Boolean {
        return welroTorInfoData?.isLogin == true
    }

    private fun isWelroTorMember(): Boolean {
        return welroTorInfoData?.welroTor?.isWelroTor == true
    }

    /**
     * Without discount info, stops both animations and hides the whole discount group. With it,
     * shows the button and rewrites text layer 0 of its composition with the price. For example,
     * price 10 gives "开通会员 立减10元". In that branch the arrow, tip and timer are left to the event
     * handlers.
     */
    private fun updateDiscountViews() {
        if (!hasDiscountInfo()) {
            discountView?.stop()
            discountView?.visibility = View.GONE
            discountArrowView?.stop()
            discountArrowView?.visibility = View.GONE
            discountTimerView?.visibility = View.GONE
            welroTorTipView?.visibility = View.GONE
        } else {
            discountView?.let {
                it.visibility = View.VISIBLE
                val pagFile: PAGFile? = it.composition as? PAGFile
                if (pagFile != null) {
                    val tips = "开通会员 立减${discountInfo?.price}元"
                    val originText = pagFile.getTextData(0)
                    if (originText != null) {
                        originText.text = tips ?: ""
                        pagFile.replaceText(0, originText)
                    }
                }
                // The isPlaying check keeps repeated setData calls from restarting the loop.
                if (!it.isPlaying) {
                    it.play()
                }
            }
        }
    }

    private fun updateBgVisibility() {
        if (isLoggedIn()) {
            bgView.visibility = View.VISIBLE
        } else {
            bgView.visibility = View.GONE
        }
    }

    /**
     * Logged-out users get INVISIBLE rather than GONE, so the image still holds its layout space.
     * Members and non-members get different drawables.
     */
    private fun updateWelroTorImage() {
        if (!isLoggedIn()) {
            welroTorImageView.visibility = View.INVISIBLE
        } else if (isWelroTorMember()) {
            welroTorImageView.visibility = View.VISIBLE
            welroTorImageView.setImageResource(DrawableRes2.v_club_img_open)
        } else {
            welroTorImageView.visibility = View.VISIBLE
            welroTorImageView.setImageResource(DrawableRes2.v_club_img_unopen)
        }
    }

    /**
     * Reports this module's exposure first, then lets the card report its own.
     */
    override fun onExposureReport(data: Any?) {
        ExposureReporter.reportExposureList(data, this, getExposureChildrenData())
        infoCard.onExposureReport(data)
    }

    override fun getExposureModuleId(): String? {
        return welroTorInfoData?.modIdLocal
    }

    override fun getExposureModuleIndex(): Int {
        return moduleIndex
    }

    /**
     * Each exposure setter stores the value here and passes it to the card, so both report the
     * same module position.
     */
    override fun setExposureIndexInModule(indexInModule: Int) {
        setIndexInModule(indexInModule)
        infoCard.setExposureIndexInModule(indexInModule)
    }

    override fun setExposureModuleId(moduleId: String) {
        setModuleId(moduleId)
        infoCard.setExposureModuleId(moduleId)
    }

    override fun setExposureModuleIndex(indexInRecycleView: Int) {
        setModuleIndex(indexInRecycleView)
        infoCard.setExposureModuleIndex(indexInRecycleView)
    }

    override fun onExposureChanged(data: Any?, isVisible: Boolean) {
        ExposureReporter.reportExposureModule(data, this, this, isVisible)
    }

    /**
     * Registration follows attachment, so events sent while detached are missed and the views keep
     * their last state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorDiscountRemainingTimeChangeEvent(event: RetryPolicy) {
        // A retryCount of exactly 1 shows the countdown, and any other value hides it. The text
        // and discountTimerShown are updated even while the button is hidden, so a later head
        // state change can still reveal the timer.
        if (event.retryCount == 1) {
            discountTimerShown = true
            if (hasDiscountInfo() && discountView?.visibility == View.VISIBLE) {
                discountTimerView?.visibility = View.VISIBLE
            }
            // 绘制过期时间
            discountTimerView?.text = SystemUtils.formatDurationClock(event.expireTime) + "后过期"
        } else {
            discountTimerShown = false
            discountTimerView?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorFragmentHeadMarginChangeEvent(event: ScaleValue) {
        // Without discount info, nothing changes.
        if (!hasDiscountInfo()) {
            return
        }
        // Cross-fades using the event's scale. The button and a visible timer take scale, while
        // the arrow and tip take 1 - scale. For example, scale 0.3 gives 0.3 and 0.7.
        discountView?.alpha = event.scale
        if (discountTimerView?.visibility == View.VISIBLE) {
            discountTimerView?.alpha = event.scale
        }
        discountArrowView?.alpha = 1 - event.scale
        welroTorTipView?.alpha = 1 - event.scale
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorFragmentHeadStateChangeEvent(event: EnabledState) {
        if (!hasDiscountInfo()) {
            return
        }
        // Enabled swaps the button and timer for the arrow and tip. Disabled swaps them back and
        // restores the timer only if a countdown was last shown.
        if (event.isEnabled) {
            discountView?.stop()
            discountView?.visibility = View.GONE
            discountTimerView?.visibility = View.GONE
            discountArrowView?.visibility = View.VISIBLE
            discountArrowView?.play()
            welroTorTipView?.visibility = View.VISIBLE
        } else {
            discountView?.visibility = View.VISIBLE
            discountView?.play()
            if (discountTimerShown) {
                discountTimerView?.visibility = View.VISIBLE
            }
            discountArrowView?.stop()
            discountArrowView?.visibility = View.GONE
            welroTorTipView?.visibility = View.GONE
        }

    }

    fun setData(data: HomeWelroTorResponse.HomeWelroTorInfoData?) {
        // A null argument is ignored, so the earlier data stays on screen.
        if(data == null){
            return
        }
        // Must be stored before the update helpers run, because they read it.
        welroTorInfoData = data
        updateBgVisibility()
        updateWelroTorImage()
        infoCard.setData(data)
        updateDiscountViews()
    }

    /**
     * Must be set before a click for the jump and beacon to carry page ids. The same target is
     * passed to the card.
     */
    fun setReport(report: ReportTarget) {
        this.report = report
        infoCard.setIReport(report)
    }

    fun setOnWelroTorGiftClickListener(onWelroTorGiftClickListener: WelroTorGiftAdapter.OnWelroTorGiftClickListener) {
        infoCard.setOnWelroTorGiftClickListener(onWelroTorGiftClickListener)
    }

    /**
     * Only stores the value. Views change at the next setData or head event.
     */
    fun setDiscountInfo(discountInfo: HomeWelroTorResponse.DiscountInfo?) {
        this.discountInfo = discountInfo
    }
}
