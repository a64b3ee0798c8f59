/*
 * Decides whether the selected episode on the video detail screen may play, and when it may not,
 * shows a purchase panel over the cover. checkPayAndPlay stores the chosen season, episode,
 * position and autoplay flag, and inflates both view stubs the first time it runs. It then fetches
 * permission data, lets playback go ahead, tries an automatic purchase, or shows the pay panel.
 * requestPermissionInfo writes the fetched permission and price data back into the activity's
 * AnimationInfo, and on retry paths it plays the episode again. EventBus events and onResume
 * reload stale data, and pay fragments report completion through the shared AnimationPayModel
 * LiveData.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.databinding.ActivityAnimationBinding
import com.qq.ac.android.databinding.AnimPayInterceptBinding
import com.qq.ac.android.databinding.PayAnimInterceptPageStateBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.AnimationPayModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.dp2px
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.pay.PayBaseFragment
import com.qq.ac.android.view.activity.videodetail.pay.PayOneFragmentFragment
import com.qq.ac.android.view.activity.videodetail.pay.PayWholeFragmentFragment
import com.qq.ac.android.view.activity.videodetail.pay.bean.getDiscount
import app.drawable.CornerDrawable
import app.event3.DqRechargeSuccessEvent
import app.event3.LoginEvent
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.dialog2.JumpHelper
import toast.ToastHelper

/**
 * Implements PermissionDelegate for TVKVideoDetailActivity, where binding is the activity layout
 * that holds the cover, the mask and both stubs.
 */
class PlayPermissionDelegate(
    val activity: TVKVideoDetailActivity,
    private val binding: ActivityAnimationBinding
) : PermissionDelegate {
    /**
     * Stays null until payFrameStub inflates. checkPayAndPlay inflates only while it is null, so
     * inflation happens once, and every use goes through safe calls.
     */
    private var payBinding: AnimPayInterceptBinding? = null
    private var pageStateBinding: PayAnimInterceptPageStateBinding? = null

    /**
     * Obtained from a ViewModelProvider owned by the activity, so the instance is scoped to the
     * activity rather than to this delegate.
     */
    private val payModel by lazy { ViewModelProvider(activity).get(AnimationPayModel::class.java) }

    /**
     * Holds the last arguments given to checkPayAndPlay. The retry button, the onResume refresh
     * and the pay-result observer reuse them to repeat the request for the same episode.
     */
    private var currentItem: AnimationInfo.CartoonItem? = null
    private var currentCartoon: AnimationInfo.Cartoon? = null
    private var playPosition: Long = 0L
    private var autoPlay: Boolean = false

    init {
        // Consume clicks on the cover mask
        binding.animCoverMask.setOnClickListener {  }

        // Runs once, when checkPayAndPlay inflates the stub. It binds the view and gives both pay
        // buttons and both discount badges rounded backgrounds.
        binding.payFrameStub.setOnInflateListener { _, inflated ->
            payBinding = AnimPayInterceptBinding.bind(inflated)
            payBinding?.apply {
                pay1.background = CornerDrawable().apply {
                    setRadius(18.dp2px().toFloat())
                    setColor(Color.parseColor(""))
                }
                // The second button gets a left-to-right gradient and a 1dp stroke in the product
                // colour, so it is styled apart from pay1.
                pay2.background = CornerDrawable().apply {
                    setRadius(18.dp2px().toFloat())
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    colors = intArrayOf(Color.parseColor(""), Color.parseColor(""))
                    setStroke(1.dp2px(), activity.resources.getColor(ColorRes2.product_color))
                }
                payDiscount1.apply {
                    setRadius(4.dp2px().toFloat())
                    setPadding(8.dp2px(), 2.dp2px(), 8.dp2px(), 1.dp2px())
                    setGradientColor(Color.parseColor(""), Color.parseColor(""))
                }
                payDiscount2.apply {
                    setRadius(4.dp2px().toFloat())
                    setPadding(8.dp2px(), 2.dp2px(), 8.dp2px(), 1.dp2px())
                    setGradientColor(Color.parseColor(""), Color.parseColor(""))
                }
            }
        }

        // Loading and error views both start hidden, and showLoadingState and showNetworkError
        // toggle them later.
        binding.animCoverPageStateStub.setOnInflateListener { _, inflated ->
            pageStateBinding = PayAnimInterceptPageStateBinding.bind(inflated)
            pageStateBinding?.apply {
                loading.visibility = View.GONE
                networkError.visibility = View.GONE
                networkErrorBtn.background = CornerDrawable().apply {
                    setColor(activity.resources.getColor(ColorRes2.product_color))
                    setRadius(20.dp2px().toFloat())
                }
                // The retry button repeats the last request with showLoading true, so a successful
                // reply hides loading and plays that episode again. It does nothing until
                // checkPayAndPlay has stored a season and an episode.
                networkErrorBtn.setOnClickListener {
                    val cartoon = currentCartoon ?: return@setOnClickListener
                    val item = currentItem ?: return@setOnClickListener
                    requestPermissionInfo(cartoon.seasonId.toString(), item, playPosition, autoPlay, true)
                }
            }
        }
    }

    /**
     * Returns true when playback must wait for a permission fetch, an auto-purchase or the pay
     * panel. Returns false when the caller may play now, which includes the case where cartoon or
     * item is null.
     */
    override fun checkPayAndPlay(
        info: AnimationInfo?,
        cartoon: AnimationInfo.Cartoon?,
        cartoonItem: AnimationInfo.CartoonItem?,
        position: Long,
        autoPlay: Boolean
    ): Boolean {
        if (cartoon == null || cartoonItem == null) return false
        currentItem = cartoonItem
        currentCartoon = cartoon
        playPosition = position
        this.autoPlay = autoPlay

        // The stubs are inflated before any check, so later show and hide calls find bound views.
        // observePayResult is tied to this one inflation, so the observer is added only once.
        if (payBinding == null) {
            binding.payFrameStub.inflate()
            observePayResult()
        }
        if (pageStateBinding == null) {
            binding.animCoverPageStateStub.inflate()
        }

        // When season or episode pay data is missing, the pay panel is hidden while it loads. The
        // callback fills permissionInfo and payInfo in the activity's AnimationInfo, so a later
        // call with those same objects gets past these two checks.
        if (cartoon.needPay() && cartoon.permissionInfo == null) {
            requestPermissionInfo(cartoon.seasonId.toString(), cartoonItem, position, autoPlay)
            payBinding?.root?.visibility = View.GONE
            return true
        }

        if (cartoonItem.needPay() && cartoonItem.payInfo == null) {
            requestPermissionInfo(cartoon.seasonId.toString(), cartoonItem, position, autoPlay)
            payBinding?.root?.visibility = View.GONE
            return true
        }

        // A free episode clears the panel, the cover and loading, and the caller plays it right
        // away.
        if (!cartoonItem.isPaidVideo()) {
            payBinding?.root?.visibility = View.GONE
            setCoverVisibility(View.GONE)
            hideLoading()
            return false
        }

        // In auto-pay mode the episode is bought directly. On success, setPayDialogVisible(true)
        // wakes observePayResult, which refetches and plays. On failure it falls back to the
        // manual panel.
        if (payModel.isCurrentAutoPay()) {
            payModel.buyAnimation(activity.lifecycleScope, activity.cartoonId, cartoon.seasonId.toString(), cartoonItem.videoId, "1", object : ResponseCallback<Any> {
                override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
                    showPayIntercept(cartoonItem, cartoon)
                    // In full-screen mode the pay fragment also opens at once, on top of the
                    // panel.
                    if (activity.isFullScreenMode) {
                        showPayFragmentWithCover(cartoon, cartoonItem)
                    }
                }

                override fun onSuccess(response: Response<Any>) {
                    payModel.setPayDialogVisible(true)
                    ToastHelper.showDefaultToast("购买成功，已为您解锁1集")
                }
            })
        } else {
            showPayIntercept(cartoonItem, cartoon)
            if (activity.isFullScreenMode) {
                showPayFragmentWithCover(cartoon, cartoonItem)
            }
        }
        return true
    }

    /**
     * Fetches permission data for the season and the given episode, sending an empty videoId when
     * item is null.
     */
    override fun requestPermissionInfo(seasonId: String, item: AnimationInfo.CartoonItem?, position: Long, autoPlay: Boolean, showLoading: Boolean) {
        if (showLoading) showLoadingState()
        payModel.fetchPermissionInfo(activity.lifecycleScope, activity.cartoonId, seasonId, item?.videoId ?: "", object : ResponseCallback<AnimationInfo.PermissionInfo> {
            override fun onFailed(response: Response<AnimationInfo.PermissionInfo>?, throwable: Throwable?) {
                // The error is shown only if this episode is still the current one, so a late
                // failure for an episode the user has left does not cover the one now playing.
                if (item?.vid == activity.currentVid) {
                    showNetworkError()
                }
            }

            override fun onSuccess(response: Response<AnimationInfo.PermissionInfo>) {
                // The season is looked up by string-compared seasonId in the activity's current
                // data, not in the object passed earlier. If the season is absent, nothing is
                // updated.
                val cartoon = activity.animationInfo?.cartoon?.firstOrNull { c -> c.seasonId.toString() == seasonId }
                if (cartoon != null) {
                    cartoon.permissionInfo = response.data
                    val vipStateMap = HashMap<String, Int>()
                    cartoon.permissionInfo.videoPermissionLists.forEach { pi ->
                        vipStateMap[pi.vid] = pi.payState
                    }
                    // Example: a paid episode whose vid maps to payState 1 gets vipState 4. A paid
                    // episode mapped to 0 or not listed, or any free episode, gets vipState 1.
                    cartoon.cartoonList.forEach { ci ->
                        val backendPaid = vipStateMap[ci.vid]
                        if (ci.needPay() && backendPaid == 1) {
                            ci.vipState = 4
                        } else {
                            ci.vipState = 1
                        }
                        // Only the requested episode receives payInfo, and it receives the
                        // season-wide list from the response.
                        if (ci.videoId == item?.videoId) {
                            ci.payInfo = cartoon.permissionInfo.payInfo
                        }
                    }
                    // Only the showLoading paths (the retry button and the onResume reload) start
                    // playback here. Otherwise the episode list is just refreshed.
                    if (showLoading) {
                        if (item?.vid == activity.currentVid) {
                            hideLoading()
                            activity.playItem(item?.vid, item?.videoId, position, autoPlay)
                        }
                    }
                    activity.refreshEpisodes()
                }
            }
        })
    }

    // Set when the login page was opened before paying
    private var pendingLoginCheck = false
    // Set when the permission info has to be reloaded on the next resume
    private var permissionStale = false

    /**
     * A recharge does not refetch right away. It marks the data stale, so the next onResume
     * reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("PlayPermissionDelegate", "onDqRechargeSuccessEvent: recharge success, refresh permission info")
        permissionStale = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(event: LoginEvent) {
        // Only a logout marks the data stale; a login does not.
        if (event.isLoggedOut) {
            permissionStale = true
        }
    }

    /**
     * Subscriber methods get events only between this registration and the unregister in
     * onDestroy.
     */
    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        // If a pay click opened the login page in full-screen mode and the user came back still
        // logged out, the screen backs out of full screen and shows the season cover again.
        if (pendingLoginCheck && activity.isFullScreenMode && !LoginManager.isLoggedIn()) {
            activity.onBackPressed()
            ImageLoader.forView(binding.animCover).displayCover(activity.animationInfo?.coverUrl, binding.animCover)
        }
        // The flag is cleared before the null checks, so one stale mark causes at most one reload.
        // showLoading true shows loading and plays the episode again on success.
        if (permissionStale) {
            permissionStale = false
            val cartoon = currentCartoon ?: return
            val item = currentItem ?: return
            requestPermissionInfo(cartoon.seasonId.toString(), item, playPosition, autoPlay, true)
        }
        pendingLoginCheck = false
    }

    /**
     * A true value is treated as a one-shot signal and reset at once, so a LiveData redelivery
     * does not handle it twice. It refetches without the loading view, sets the matching episode's
     * vipState to 1 and plays it if it is still current.
     */
    private fun observePayResult() {
        payModel.payDialogVisibleLive.observe(activity) { isVisible ->
            if (isVisible) {
                payModel.setPayDialogVisible(false)
                currentCartoon?.seasonId?.toString()?.let { seasonId ->
                    currentItem?.let { item ->
                        requestPermissionInfo(seasonId, item, playPosition, autoPlay, false)
                        activity.animationInfo?.cartoon?.firstOrNull {
                            it.seasonId.toString() == currentCartoon?.seasonId?.toString()
                        }?.let { targetCartoon ->
                            targetCartoon.cartoonList.firstOrNull {
                                it.vid == currentItem?.vid
                            }?.let { targetItem ->
                                targetItem.vipState = 1
                                if (currentItem?.vid == activity.currentVid) {
                                    activity.playItem(currentItem?.vid, currentItem?.videoId, playPosition, autoPlay)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns silently if the pay stub was never inflated. The intercept report is sent once per
     * vid, tracked through checkIsNeedReport and addAlreadyReportId.
     */
    private fun showPayIntercept(cartoonItem: AnimationInfo.CartoonItem, cartoon: AnimationInfo.Cartoon) {
        val pb = payBinding ?: return
        pb.payBack.setOnClickListener { activity.onBackPressed() }
        pb.root.visibility = View.VISIBLE
        refreshCoverImage()
        if (activity.checkIsNeedReport("page_mod_buy_intercept_${cartoonItem.vid}")) {
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(activity).withEventType("buy_intercept").withExts(cartoonItem.vid))
            activity.addAlreadyReportId("page_mod_buy_intercept_${cartoonItem.vid}")
        }

        bindPayOptions(cartoonItem)

        // pay1 always opens the single-episode fragment.
        pb.pay1.setOnClickListener {
            val fragment = PayOneFragmentFragment.newInstance(1, activity.cartoonId, cartoon.seasonId.toString(), cartoonItem.vid, cartoonItem.videoId)
            showPayFragment(fragment)
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(activity).withEventType("buy_intercept").withCategory("single_buy").withExts(cartoonItem.vid))
        }
        // The fragment type and report category come from the season's permissionInfo, while the
        // button labels come from the episode's payInfo in bindPayOptions.
        pb.pay2.setOnClickListener {
            val fragment = createPayFragment(cartoon, cartoonItem)
            showPayFragment(fragment)
            val category = if (hasMultiplePrices(cartoon.permissionInfo.payInfo)) "total_buy" else "single_buy"
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(activity).withEventType("buy_intercept").withCategory(category).withExts(cartoonItem.vid))
        }
    }

    /**
     * Two or more season prices open the whole-season fragment; otherwise the single-episode one
     * opens.
     */
    private fun createPayFragment(cartoon: AnimationInfo.Cartoon, cartoonItem: AnimationInfo.CartoonItem): PayBaseFragment {
        return if (hasMultiplePrices(cartoon.permissionInfo.payInfo)) {
            PayWholeFragmentFragment.newInstance(activity.cartoonId, cartoon.seasonId.toString(), cartoonItem.vid, cartoonItem.videoId)
        } else {
            PayOneFragmentFragment.newInstance(1, activity.cartoonId, cartoon.seasonId.toString(), cartoonItem.vid, cartoonItem.videoId)
        }
    }

    /**
     * If the user is not logged in, the fragment is dropped, the login page opens and
     * pendingLoginCheck is set for onResume to check.
     */
    private fun showPayFragment(fragment: PayBaseFragment) {
        if (!LoginManager.isLoggedIn()) {
            pendingLoginCheck = true
            JumpHelper.openLogin(activity)
            return
        }
        // Closing the fragment in full screen backs out of full-screen mode and restores the
        // cover.
        fragment.closeListener = {
            if (activity.isFullScreenMode) {
                activity.onBackPressed()
                refreshCoverImage()
            }
        }
        // The container is hidden before the replace. commitNowAllowingStateLoss runs the
        // transaction at once and does not fail after state is saved.
        activity.findViewById<View?>(ViewIds.pay_fragment_container)?.visibility = View.INVISIBLE
        activity.supportFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(ViewIds.pay_fragment_container, fragment).commitNowAllowingStateLoss()
    }

    /**
     * Loads the episode cover, because refreshCoverImage skips the season cover in full-screen
     * mode.
     */
    private fun showPayFragmentWithCover(cartoon: AnimationInfo.Cartoon, cartoonItem: AnimationInfo.CartoonItem) {
        val fragment = createPayFragment(cartoon, cartoonItem)
        showPayFragment(fragment)
        ImageLoader.forView(binding.animCover).displayCover(cartoonItem.coverUrl, binding.animCover)
    }

    /**
     * Hides the pay panel, shows the cover with the loading view, and clears any earlier error.
     */
    private fun showLoadingState() {
        payBinding?.root?.visibility = View.GONE
        refreshCoverImage()
        pageStateBinding?.loading?.visibility = View.VISIBLE
        pageStateBinding?.networkError?.visibility = View.GONE
    }

    private fun showNetworkError() {
        pageStateBinding?.loading?.visibility = View.GONE
        pageStateBinding?.networkError?.visibility = View.VISIBLE
    }

    /**
     * Hides only the loading view and leaves the error view as it is.
     */
    private fun hideLoading() {
        pageStateBinding?.loading?.visibility = View.GONE
    }

    /**
     * Cover and mask are always made visible, but the season cover image loads only outside full
     * screen.
     */
    private fun refreshCoverImage() {
        setCoverVisibility(View.VISIBLE)
        if (activity.isFullScreenMode) return
        ImageLoader.forView(binding.animCover).displayCover(activity.animationInfo?.coverUrl, binding.animCover)
    }

    private fun setCoverVisibility(visibility: Int) {
        binding.animCover.visibility = visibility
        binding.animCoverMask.visibility = visibility
    }

    /**
     * With two or more prices, pay1 shows payInfo[0], pay2 shows payInfo[1], and the margins are
     * 10dp and 37dp. Otherwise pay1 is hidden and pay2 is centred with 90dp on each side. For
     * example, a single entry puts its price on pay2 and shows its discount badge only if the
     * discount is non-empty.
     */
    private fun bindPayOptions(cartoonItem: AnimationInfo.CartoonItem) {
        val pb = payBinding ?: return
        val lp = pb.pay2.layoutParams as ViewGroup.MarginLayoutParams
        if (hasMultiplePrices(cartoonItem.payInfo)) {
            pb.pay1.visibility = View.VISIBLE
            val basePay = cartoonItem.payInfo[0]
            pb.pay1.text = "${basePay.price}"
            val wholePay = cartoonItem.payInfo[1]
            pb.pay2.text = "${wholePay.price}"
            lp.leftMargin = 10.dp2px()
            lp.rightMargin = 37.dp2px()
            if (basePay.discount.isNullOrEmpty()) {
                pb.payDiscount1.visibility = View.GONE
            } else {
                pb.payDiscount1.visibility = View.VISIBLE
                pb.payDiscount1.text = getDiscount(basePay.discount)
            }
            if (wholePay.discount.isNullOrEmpty()) {
                pb.payDiscount2.visibility = View.GONE
            } else {
                pb.payDiscount2.visibility = View.VISIBLE
                pb.payDiscount2.text = getDiscount(wholePay.discount)
            }
        } else {
            pb.pay1.visibility = View.GONE
            pb.payDiscount1.visibility = View.GONE
            // An empty list clears the pay2 label and leaves wholePayInfo null, so the discount
            // check below hides payDiscount2.
            val wholePayInfo = cartoonItem.payInfo.takeIf { it.isNotEmpty() }?.let { it[0] } ?: run { pb.pay2.text = ""; null }
            if (wholePayInfo != null) {
                pb.pay2.text = "${wholePayInfo.price}${if (hasMultiplePrices(cartoonItem.payInfo)) "" else ""}"
            }
            lp.leftMargin = 90.dp2px()
            lp.rightMargin = 90.dp2px()
            if (wholePayInfo?.discount.isNullOrEmpty()) {
                pb.payDiscount2.visibility = View.GONE
            } else {
                pb.payDiscount2.visibility = View.VISIBLE
                pb.payDiscount2.text = getDiscount(wholePayInfo?.discount ?: "")
            }
        }
    }

    /**
     * True for two or more entries, which makes indexes 0 and 1 valid for bindPayOptions.
     */
    private fun hasMultiplePrices(payInfo: ArrayList<AnimationInfo.PayInfo>): Boolean {
        return payInfo.size >= 2
    }
}
