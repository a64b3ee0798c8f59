/*
 * Decides whether the current episode may play or must be held behind a pay intercept, and drives
 * the overlay, cover and pay flows that follow. checkPayAndPlay is the entry point: it clears any
 * earlier intercept and stores the animation, season, episode, position and preview flag in
 * fields, then picks a free, membership or ticket path. The later show, pay and buy-success steps
 * all read those stored fields. The pay overlay is inflated from a ViewStub on first use, and the
 * buy-success observer is registered at that moment. requestPermissionInfo separately refreshes
 * per-episode pay states from the server and re-marks each episode's vipState.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import app.event3.LoginEvent
import app.image.ImageLoader
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.AnimationInfo.Cartoon
import com.qq.ac.android.bean.AnimationInfo.CartoonItem
import com.qq.ac.android.bean.AnimationInfo.PermissionInfo
import com.qq.ac.android.bean.AnimationPlayUrlType
import com.qq.ac.android.databinding.ActivityAnimationBinding
import com.qq.ac.android.databinding.AnimWelrotorPayInterceptBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.AnimationPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.newusertask.NewUserTaskManager
import com.qq.ac.android.reader.comic.pay.PayView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.VideoWelroTorPayDelegate
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.pay.PayOneFragmentFragment
import com.qq.ac.android.view.activity.videodetail.pay.bean.getDiscount
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper

/**
 * Gates playback behind WelroTor membership or single-episode ticket purchase, showing the intercept
 * overlay and pay views. State is captured by checkPayAndPlay and reused by the later show and pay
 * steps.
 */
class WelroTorPlayPermissionDelegate constructor(
    val activity: TVKVideoDetailActivity,
    private val animationBinding: ActivityAnimationBinding,
) : PermissionDelegate, PayView {

    /**
     * Stays null until payFrameStub is inflated, so every payBinding?. call before then does
     * nothing.
     */
    private var payBinding: AnimWelrotorPayInterceptBinding? = null

    /**
     * Created by the first openWelroTor call and reused on later calls.
     */
    private var welroTorPayDelegate: VideoWelroTorPayDelegate? = null

    /**
     * Created on the first checkPayAndPlay that gets past the null check, so full-screen enter or
     * exit callbacks before that do nothing.
     */
    private var interceptHelper: WelroTorVideoPlayTipsDelegate? = null

    /**
     * Set only when a pay path opens the login page; onResume reads it once and then clears it.
     */
    private var loginPending = false

    /**
     * These five fields hold the arguments of the last checkPayAndPlay call that had a non-null
     * cartoon and item, and a call with null arguments leaves them unchanged.
     */
    private var animationInfo: AnimationInfo? = null
    private var cartoonItem: CartoonItem? = null
    private var cartoon: Cartoon? = null
    /**
     * After a purchase, playItem gets this position back, so playback restarts where it was
     * intercepted.
     */
    private var playPosition = 0L
    private var fromPreview: Boolean = false

    private val logTag = this::class.java.simpleName

    /**
     * Shown by the intercept pages. checkPayAndPlay resets it on every call, and
     * isPreview and the ticket branch overwrite it.
     */
    private var interceptText: String = "本内容为V会员专属内容\n开通会员后可看全部会员内容"

    /**
     * Lazy, so the ViewModel is looked up only on first use; ViewModelProvider(activity) scopes it
     * to the activity, so other activity-scoped lookups of AnimationPayModel get the same
     * instance.
     */
    private val payModelLazy = lazy {
        ViewModelProvider(activity).get(AnimationPayModel::class.java)
    }

    init {
        animationBinding.animCoverMask.setOnClickListener {
            // Consumes clicks on the cover mask
        }

        // ViewStub.inflate() calls this listener synchronously, so payBinding is already set when
        // inflate() returns inside showWelroTorPayPage and showTicketPayPage.
        animationBinding.payFrameStub.setOnInflateListener { stub, inflated ->
            payBinding = AnimWelrotorPayInterceptBinding.bind(inflated)
            payBinding?.ticketDiscount?.let {
                it.setRadius(toInt(4).toFloat())
                it.setPadding(toInt(8), toInt(2), toInt(8), toInt(1))
                it.setGradientColor(Color.parseColor("#FCFF59"), Color.parseColor("#F0FFBE"))
            }
        }
    }

    /**
     * Hides the loading view shown by showLoading2 during an auto-buy; called on buy failure and
     * from the buy-success observer.
     */
    private fun hideLoading() {
        payBinding?.payLoadingCat?.visibility = View.GONE
    }

    /**
     * Unlike hideInterceptPage, this leaves the cover views as they are and also tells the
     * activity the intercept is off.
     */
    private fun hideInterceptView() {
        payBinding?.root?.visibility = View.GONE
        activity.showWelroTorIntercept(false)
    }

    /**
     * Registered only when the stub is first inflated, so there is one observer, tied to the
     * activity lifecycle.
     */
    private fun observeBuySuccess() {
        obtainPayModel().payDialogVisibleLive.observe(activity, Observer {
            LogsManager.debug(logTag, "Buy animation success observer triggered: ${it}")
            // Only true acts; the reset to false below makes the observer run again with false,
            // which does nothing, and keeps a stale true from reaching a later observer on
            // registration.
            if (it) {
                hideLoading()
                obtainPayModel().setPayDialogVisible(false)
                activity.refreshAnimation()
                // Replays the stored episode from the stored position and preview flag, because
                // the intercept had stopped it.
                activity.playItem(cartoonItem?.vid, cartoonItem?.videoId, playPosition, fromPreview)
            }
        })
    }

    /**
     * A logged-in user gets the pay view at once; otherwise loginPending lets onResume react when
     * the user comes back from the login page.
     */
    private fun handleLoginRequired() {
        if (LoginManager.isLoggedIn()) {
            openWelroTor("preview_end")
        } else {
            loginPending = true
            JumpHelper.openLogin(activity)
        }
    }

    private fun showWelroTorIntercept() {
        LogsManager.debug(logTag, "Showing intercept page for videoId: ${cartoonItem?.vid}")
        showWelroTorPayPage(cartoonItem, cartoon)
    }

    /**
     * Builds the ticket intercept from the shared overlay layout; the button is restyled here
     * because showWelroTorPayPage uses the same button with different text and background.
     */
    private fun showInterceptPage(cartoonItem: CartoonItem?, cartoon: Cartoon?) {
        if (cartoonItem == null || cartoon == null) {
            return
        }
        payBinding?.payBack?.setOnClickListener {
            activity.onBackPressed()
        }
        // Reads the stored field rather than the parameter: a preview length above zero hides the
        // cover, while zero or null shows the cover image.
        if ((this.cartoonItem?.previewDuration ?: 0L) > 0L) {
            setCoverVisibility(View.GONE)
        } else {
            showCover()
        }

        payBinding?.root?.visibility = View.VISIBLE
        payBinding?.desc?.text = interceptText

        // The key includes the vid, so this page-mod report is sent once per episode, as far as
        // the activity's record of sent ids goes.
        val needShowBuyReport =
            this.activity.checkIsNeedReport("page_mod_buy_intercept_${cartoonItem.vid}")
        if (needShowBuyReport) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this.activity)
                    .withEventType("buy_intercept")
            )
            this.activity.addAlreadyReportId("page_mod_buy_intercept_${cartoonItem.vid}")
        }
        payBinding?.welroTorBtn?.let {
            it.visibility = View.VISIBLE
            it.text = "购买本集"
            // Width and background are set on every show because showWelroTorPayPage restyles the
            // same button.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            it.layoutParams = params
            it.setPadding(toInt(24), 0, toInt(24), 0)
            val drawable = CornerDrawable().apply {
                setRadius(toInt(18).toFloat())
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = intArrayOf(Color.parseColor("#FF1158"), Color.parseColor("#FF7410"))
                setStroke(
                    toInt(1),
                    it.context.resources.getColor(ColorRes2.product_color),
                )
            }
            it.background = drawable
            it.setTextColor(Color.WHITE)
            // The click leaves fullscreen first, then requires login, then opens the ticket pay
            // fragment.
            it.setOnClickListener {
                // Exit fullscreen if needed
                if (activity.isFullScreenMode()) {
                    activity.onBackPressed()
                }

                // Unlike showPayFragment, this login jump does not set loginPending, so onResume
                // does nothing special afterwards.
                if (!LoginManager.isLoggedIn()) {
                    // User not logged in, open login page
                    JumpHelper.openLogin(activity)
                    return@setOnClickListener
                }
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this.activity)
                        .withEventType("buy_intercept")
                        .withCategory("single_buy")
                )
                // Show ticket pay page
                showPayFragment(cartoon, cartoonItem)
            }
        }
        // The discount badge shows only when ticketDiscount is neither null nor empty.
        payBinding?.ticketDiscount?.let {
            val discount = cartoonItem.ticketDiscount
            if (discount.isNullOrEmpty()) {
                // No discount info, hide discount view
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                // Set discount text
                it.text = getDiscount(cartoonItem.ticketDiscount)
            }
        }

        this.activity.showWelroTorIntercept(true)

        // Logged-in users get the pay fragment opened straight away, with this page left behind
        // it.
        autoShowTicketPay(cartoon, cartoonItem)
    }

    private fun showTicketIntercept() {
        LogsManager.debug(logTag, "Showing ticket intercept page for videoId: ${cartoonItem?.vid}")
        showTicketPayPage(cartoonItem, cartoon)
    }


    private fun setCoverVisibility(visibility: Int) {
        animationBinding.animCover.visibility = visibility
        animationBinding.animCoverMask.visibility = visibility
    }

    private fun hideInterceptPage() {
        payBinding?.root?.visibility = View.GONE
        showCover()
    }

    private fun showLoading2() {
        payBinding?.payLoadingCat?.visibility = View.VISIBLE
    }

    /**
     * Needs a logged-in user and both items; otherwise it only logs and the intercept page stays
     * as the only prompt.
     */
    private fun autoShowTicketPay(cartoon: Cartoon?, cartoonItem: CartoonItem?) {
        if (!LoginManager.isLoggedIn()) {
            // User not logged in, no auto show
            LogsManager.debug(logTag, "User not logged in, cannot show auto ticket pay page")
            return
        }
        if (cartoonItem == null || cartoon == null) {
            LogsManager.debug(logTag, "CartoonList or Cartoon is null, cannot show auto ticket pay page")
            return
        }

        // Exit fullscreen if needed
        if (activity.isFullScreenMode()) {
            activity.onBackPressed()
        }

        // Show ticket pay page
        showPayFragment(cartoon, cartoonItem)
    }


    /**
     * Membership intercept: returns early without changing anything if either item is null.
     */
    private fun showWelroTorPayPage(cartoonItem: CartoonItem?, cartoon: Cartoon?) {
        if (cartoonItem == null || cartoon == null) {
            return
        }
        // The first show inflates the stub, which sets payBinding through the inflate listener,
        // and registers the buy-success observer.
        if (payBinding == null) {
            animationBinding.payFrameStub.layoutResource = LayoutRes2.anim_welrotor_pay_intercept
            animationBinding.payFrameStub.inflate()

            // Observe buy success to update UI
            observeBuySuccess()
        }
        payBinding?.payBack?.setOnClickListener {
            activity.onBackPressed()
        }
        if ((this.cartoonItem?.previewDuration ?: 0L) > 0L) {
            setCoverVisibility(View.GONE)
        } else {
            showCover()
        }
        payBinding?.root?.visibility = View.VISIBLE
        payBinding?.desc?.text = interceptText
        payBinding?.welroTorBtn?.let {
            it.visibility = View.VISIBLE
            it.text = "马上开通"
            it.setBackgroundResource(DrawableRes2.bg_anim_pay_welrotor)
            it.setTextColor(Color.parseColor("#333333"))
        }
        // The discount badge belongs only to the ticket page, so it is hidden here in case that
        // page set it visible earlier.
        payBinding?.ticketDiscount?.visibility = View.GONE

        val needShowBuyReport =
            this.activity.checkIsNeedReport("page_mod_buy_intercept_${cartoonItem.vid}")
        if (needShowBuyReport) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this.activity)
                    .withEventType("buy_intercept")
                    .withExts(cartoonItem.vid)
            )
            this.activity.addAlreadyReportId("page_mod_buy_intercept_${cartoonItem.vid}")
        }
        // In fullscreen the activity's own open handling runs; otherwise handleLoginRequired opens
        // the pay view or the login page.
        payBinding?.welroTorBtn?.setOnClickListener {
            if (activity.isFullScreenMode()) {
                activity.handleWelroTorOpen("preview_end")
            } else {
                handleLoginRequired()
            }
            // The orientation ext is read when the click happens, after the branch above has run.
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this.activity)
                    .withEventType("preview_end")
                    .withCategory("join")
                    .withExts(
                        "",
                        cartoon.title ?: "",
                        if (activity.isFullScreenMode()) "横版" else "竖版"
                    )
            )
        }
        // Unlike the buy_intercept report, which is deduplicated per vid, this preview_end report
        // is sent on every show.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this.activity)
                .withEventType("preview_end")
                .withExts(
                    "",
                    cartoon.title ?: "",
                    if (activity.isFullScreenMode()) "横版" else "竖版"
                )
        )

        this.activity.showWelroTorIntercept(true)

        // With the overlay in place, it may also open the pay view straight away.
        autoShowIntercept()
    }

    /**
     * Both cover views become visible in every mode, but the cover image is loaded only outside
     * fullscreen.
     */
    private fun showCover() {
        setCoverVisibility(View.VISIBLE)
        if (activity.isFullScreenMode()) {
            return
        }
        ImageLoader.forView(animationBinding.animCover).displayCover(
            activity.getAnimationInfo()?.coverUrl,
            animationBinding.animCover,
        )
    }

    /**
     * Opens the single-episode pay fragment in pay_fragment_container; without login it opens the
     * login page and sets loginPending.
     */
    private fun showPayFragment(cartoon: Cartoon, cartoonItem: CartoonItem) {
        // Check login status before showing pay fragment
        if (!LoginManager.isLoggedIn()) {
            loginPending = true
            JumpHelper.openLogin(activity)
            return
        }
        val fragment = PayOneFragmentFragment.newInstance(
            1,
            activity.cartoonId,
            cartoon.seasonId.toString(),
            cartoonItem.videoId,
            cartoonItem.getVid(),
            2,
        )
        // Closing in fullscreen leaves fullscreen and brings the cover back; outside fullscreen,
        // closing changes nothing here.
        fragment.closeListener = {
            if (activity.isFullScreenMode()) {
                activity.onBackPressed()
                showCover()
            }
        }

        // The container is set invisible before the transaction; commitNowAllowingStateLoss runs
        // the replace synchronously and does not throw if the activity state was already saved.
        activity.findViewById<View>(ViewIds.pay_fragment_container)?.visibility = View.INVISIBLE
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
            )
            .replace(ViewIds.pay_fragment_container, fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Ticket path: in auto-pay mode it buys at once, otherwise it shows the ticket intercept page.
     */
    private fun showTicketPayPage(cartoonItem: CartoonItem?, cartoon: Cartoon?) {
        if (cartoonItem == null || cartoon == null) {
            return
        }
        if (payBinding == null) {
            animationBinding.payFrameStub.layoutResource = LayoutRes2.anim_welrotor_pay_intercept
            animationBinding.payFrameStub.inflate()

            // Observe buy success to update UI
            observeBuySuccess()
        }

        // Auto-pay hides the overlay and shows only the loading view while the purchase runs.
        if (obtainPayModel().isCurrentAutoPay()) {
            // Auto pay mode, buy first episode directly
            payBinding?.root?.visibility = View.GONE
            showLoading2()
            // The vid sent is the activity's currentVid, not the stored cartoonItem.
            obtainPayModel().buyAnimation(
                activity.lifecycleScope,
                activity.cartoonId,
                cartoon.seasonId.toString(),
                activity.currentVid,
                "1",
                object : ResponseCallback<Any> {
                    // Success does not hide the loading view itself; setting the live data to true
                    // hands that, and the replay, to the observer in observeBuySuccess.
                    override fun onSuccess(response: Response<Any>) {
                        obtainPayModel().setPayDialogVisible(true)
                        ToastHelper.showDefaultToast("购买成功，已为您解锁1集")
                    }

                    // A failed auto-buy falls back to the manual ticket intercept page, which can
                    // then open the pay fragment itself.
                    override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
                        hideLoading()
                        showInterceptPage(cartoonItem, cartoon)
                    }
                },
            )
        } else {
            // Normal mode, show intercept page
            showInterceptPage(cartoonItem, cartoon)
        }
    }

    /**
     * Opens the membership pay view on its own unless the new-user task is enabled or the user is
     * logged out.
     */
    private fun autoShowIntercept() {
        if (NewUserTaskManager.instance.isTaskEnabled()) {
            // 有限时卡不弹窗
            LogsManager.debug(logTag, "User has limit card, not auto showing WelroTor pay intercept")
            return
        }
        if (!LoginManager.isLoggedIn()) {
            LogsManager.debug(logTag, "User not logged in, cannot auto show WelroTor pay intercept")
            return
        }
        // Fullscreen first goes through the activity's WelroTor open handling, then the pay view is
        // shown either way.
        if (activity.isFullScreenMode()) {
            activity.handleWelroTorOpen("preview_end")
        }
        openWelroTor("preview_end")
    }

    private fun obtainPayModel(): AnimationPayModel {
        return payModelLazy.value
    }

    /**
     * Rebinds the pay target on every call, so the view always points at the stored animation id
     * and episode vid, using empty strings when they are null.
     */
    override fun openWelroTor(reportSource: String?) {
        if (welroTorPayDelegate == null) {
            welroTorPayDelegate = VideoWelroTorPayDelegate(activity)
        }
        animationBinding.evroVikViewContainer.visibility = View.VISIBLE
        welroTorPayDelegate?.bindPayTarget(
            targetId = animationInfo?.animationId.orEmpty(),
            extraInfo = cartoonItem?.getVid().orEmpty(),
            evroVikView = animationBinding.evroVikView,
            callback = activity,
        )
        welroTorPayDelegate?.openWelroTor(activity.reportPageId, reportSource)
    }

    // Full screen has room beside the player: the tips sit at the end.
    override fun onEnterFullScreen() {
        interceptHelper?.alignTipsEnd()
    }

    // PermissionDelegate implementation
    // At the end of a preview this shows the pay page and tells the player to stop there.
    override fun isPreview(): Boolean {
        // Works from the state stored by the last checkPayAndPlay call.
        if (cartoonItem == null || cartoon == null) {
            LogsManager.debug(logTag, "Current CartoonItem or Cartoon is null, cannot show intercept page")
            return false
        }
        // Set before the type check, so this text remains after a false return until the next
        // checkPayAndPlay.
        interceptText = "试看结束，本内容为V会员专享视频\n开通会员后可看全部会员内容"
        // Both conditions must hold: a pay-WelroTor item whose url type is PLAY_URL_TYPE_PAY_TRY
        // returns true, and the same item with any other url type returns false.
        if (cartoonItem?.isPayWelroTorVideo() == true &&
            cartoonItem?.playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_TRY
        ) {
            LogsManager.debug(logTag, "Current CartoonItem is pay WelroTor video with try type, showing intercept page")
            showWelroTorPayPage(cartoonItem, cartoon)
            return true
        } else {
            return false
        }
    }

    // Paid: the intercept goes.
    override fun onPaySuccess() {
        // Same effect as hideInterceptView; the cover views are left unchanged.
        payBinding?.root?.visibility = View.GONE
        activity.showWelroTorIntercept(false)
    }

    override fun checkPayAndPlay(
        animationInfo: AnimationInfo?,
        cartoon: Cartoon?,
        cartoonItem: CartoonItem?,
        playPosition: Long,
        fromPreview: Boolean,
    ): Boolean {
        // Null input clears the intercept and allows play, but the previously stored fields are
        // kept.
        if (cartoon == null || cartoonItem == null) {
            LogsManager.debug(logTag, "Cartoon or CartoonList is null, no need to intercept")
            hideInterceptView()
            return false
        }
        // The previous intercept and cover are cleared first, so every branch below starts from a
        // hidden overlay.
        hideInterceptView()
        setCoverVisibility(View.GONE)

        this.animationInfo = animationInfo
        this.cartoonItem = cartoonItem
        this.cartoon = cartoon
        this.playPosition = playPosition
        this.fromPreview = fromPreview
        obtainPayModel().setCurrentAnimationId(animationInfo?.animationId)

        if (interceptHelper == null) {
            interceptHelper = WelroTorVideoPlayTipsDelegate(activity, animationBinding)
        }
        // Tips are checked on every call before the branch choice, including for episodes that
        // play freely.
        interceptHelper?.checkShowTips(animationInfo?.animationId.orEmpty(), this.cartoonItem)

        interceptText = "本内容为V会员专属内容\n开通会员后可看全部会员内容"
        // Order matters: a try video plays without an intercept, even when it is also a WelroTor or
        // ticket item.
        if (cartoonItem.checkIsTryVideo()) {
            LogsManager.debug(logTag, "CartoonItem is pay WelroTor video with try type, no need to intercept")
            hideInterceptView()
            return false
        } else if (cartoonItem.isWelroTorPayAndUrlEmpty()) {
            LogsManager.debug(logTag, "CartoonItem is pay WelroTor video with no try type, need to intercept")
            showWelroTorIntercept()
            return true
        } else if (cartoonItem.isTicketPayAndUrlEmpty()) {
            LogsManager.debug(logTag, "CartoonItem is ticket pay video with no url, need to intercept")
            interceptText = "立即购买解锁精彩剧情"
            showTicketIntercept()
            return true
        } else {
            hideInterceptView()
            return false
        }
    }

    override fun onExitFullScreen() {
        interceptHelper?.centerTipsTop()
    }

    /**
     * Fetches pay states for one season and writes them into that season's episodes held by the
     * activity's AnimationInfo.
     */
    override fun requestPermissionInfo(
        seasonId: String,
        cartoonItem: CartoonItem?,
        playPosition: Long,
        fromPreview: Boolean,
        refresh: Boolean,
    ) {
        if (refresh) {
            // A refresh hides the pay overlay and shows the cover while the request runs.
            hideInterceptPage()
        }
        obtainPayModel().fetchPermissionInfo(
            scope = activity.lifecycleScope,
            animationId = activity.cartoonId,
            seasonId = seasonId,
            videoId = cartoonItem?.getVid().orEmpty(),
            callback = object : ResponseCallback<PermissionInfo> {
                override fun onSuccess(response: Response<PermissionInfo>) {
                    // If the activity has no animation info, no seasons, or no season whose id
                    // matches seasonId, the response is dropped.
                    val animationInfo = activity.getAnimationInfo() ?: return
                    val cartoonGroup = animationInfo.cartoon ?: return
                    val cartoon = cartoonGroup.firstOrNull {
                        it.seasonId.toString() == seasonId
                    }
                    if (cartoon == null) {
                        return
                    }
                    cartoon.permissionInfo = response.data
                    // Maps each vid to its payState; if a vid appears twice, the later entry wins.
                    val map = HashMap<String, Int>()
                    cartoon.permissionInfo.videoPermissionLists.forEach {
                        map[it.vid] = it.payState
                    }
                    // Update cartoonItem permission based on permissionInfo
                    cartoon.cartoonList.forEach {
                        val payState = map[it.getVid()]
                        if (it.needPay() && payState == 1) {
                            it.vipState = 4
                        } else {
                            it.vipState = 1
                        }
                    }
                    // Replays only if the requested episode is still the one the activity is
                    // playing, from the given position.
                    if (refresh && cartoonItem?.getVid() == activity.getCurrentVid()) {
                        activity.playItem(
                            cartoonItem?.getVid(),
                            cartoonItem?.videoId,
                            playPosition,
                            fromPreview,
                        )
                    }
                    // Episodes are redrawn after every successful fetch that found its season,
                    // whether or not it was a refresh.
                    activity.refreshEpisodes()
                }

                override fun onFailed(response: Response<PermissionInfo>?, throwable: Throwable?) {
                    if (cartoonItem?.getVid() == activity.getCurrentVid()) {
                        // 当前可能不是这个vid了
                    }
                }
            },
        )
    }

    override fun onCreate() {
        // Must be paired with the unregister in onDestroy, so the delegate stops receiving login
        // events once it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(loginEvent: LoginEvent) {
        loginEvent.isLoggedOut()
    }

    /**
     * After a login jump, if the user comes back still logged out while in fullscreen, the
     * activity leaves fullscreen; the flag is cleared on every resume.
     */
    override fun onResume() {
        if (loginPending) {
            // User has returned from login page
            if (activity.isFullScreenMode() && !LoginManager.isLoggedIn()) {
                activity.onBackPressed()
            }
        }
        loginPending = false
    }

    // PayView's other members keep the interface's default bodies (PayView.PayViewDefaults).
    override fun showPayDialog() = PayView.PayViewDefaults.showPayDialog(this)

    override fun hidePayDialog() = PayView.PayViewDefaults.hidePayDialog(this)

    override fun onPayFailed() = PayView.PayViewDefaults.onPayFailed(this)

    override fun dismiss2() = PayView.PayViewDefaults.dismiss(this)

    override fun setDynamicView(subViewActionBase: DySubViewActionBase?) =
        PayView.PayViewDefaults.setDynamicView(this, subViewActionBase)

    override fun refreshPayState() = PayView.PayViewDefaults.refreshPayState(this)

    override fun showLoading() = PayView.PayViewDefaults.showLoading(this)

    override fun getDynamicView(): DySubViewActionBase? = PayView.PayViewDefaults.getDynamicView(this)
}
