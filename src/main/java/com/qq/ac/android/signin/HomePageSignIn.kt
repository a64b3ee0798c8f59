/*
 * Drives a floating sign-in widget inside a host container, keeping at most one of three views
 * attached: a PAG entrance animation once the user has signed in today, an operation view when
 * SignInManager allows recall, and otherwise an earn-more banner. Entry points are refresh(), the
 * three EventBus handlers and the scroll listener, and all of them funnel into the show/init
 * helpers that remove the other views before attaching their own. The constructor registers with
 * EventBus and release() unregisters, so the two must be paired. Views are only added once
 * setContainer has supplied a container, and scrolling slides that whole container sideways.
 */
package com.qq.ac.android.signin

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.signin.view.EarnYdDialog
import com.qq.ac.android.signin.view.OperationView
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import app.dialog2.DialogHelper
import app.event3.SignInStateEvent
import app.event3.SignInSuccessEvent
import gray.GrayStateManager
import app.log.LogsManager
import app.sign.report.SignReportHelper
import app.event3.SignInTypeChangedEvent
import toast.ToastHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

/**
 * pageSource is passed to every report and dialog call; layoutManager is read only by the scroll
 * listener to decide when to slide.
 */
class HomePageSignIn(
    val context: Context,
    val layoutManager: LinearLayoutManager?,
    private val pageSource: ReportTarget?
) {

    /**
     * While null, every addView/removeView below is skipped, so views are only attached after
     * setContainer.
     */
    private var container: ViewGroup? = null
    private var entranceView: PAGView? = null
    private var operationView: OperationView? = null
    private var earnMoreView: FrameLayout? = null
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null
    /**
     * Both flags start false, so the first slideIn or slideOut call always runs; each animation
     * sets one and clears the other.
     */
    private var isShown = false
    private var isHidden = false

    private var isPageVisible = false
    /**
     * Holds the last exposure type sent ("0" entrance, "1" earn-more) so a report is not repeated
     * while the page stays visible.
     */
    private var lastReportedType: String? = null

    /**
     * Adapter position compared against the last visible item in EarnMoreScrollListener.
     */
    private var scrollThreshold = 10

    init {
        EventBus.getDefault().register(this)
    }

    fun setPageVisible(visible: Boolean) {
        isPageVisible = visible
        LogUtil.debug("HomePageSignIn", "onPageVisibilityChanged $visible")
        if (!visible) {
            // Clearing it lets the next visible period send its exposure report again.
            lastReportedType = null
        }
    }

    fun setContainer(container: ViewGroup?) {
        this.container = container
        // Setting the container does not show any view; refresh or an event must follow.
        this.container?.setVisibility(View.VISIBLE)
        showGuideIfNeeded()
    }

    fun setScrollThreshold(threshold: Int) {
        scrollThreshold = threshold
    }

    /**
     * Picks one view: entrance if signed in today, else operation view if recall is allowed, else
     * the earn-more banner.
     */
    fun refresh() {
        if (SignInManager.isSignedInToday()) {
            showEntranceView()
            // Unlike the earn-more report, this one is sent regardless of isPageVisible.
            if (lastReportedType != "0") {
                lastReportedType = "0"
                SignReportHelper.reportSignExtClick(pageSource, "0")
            }
        } else {
            if (SignInManager.canRecall()) {
                val opView = operationView
                // An already attached operation view is only re-reported instead of being rebuilt;
                // a null container gives -1 and rebuilds it.
                if (opView != null && (container?.indexOfChild(opView) ?: -1) != -1) {
                    opView.reportExposure()
                } else {
                    showOperationView(false)
                }
            } else {
                // Neither signed in nor recallable, so both other views are removed before the
                // earn-more check.
                entranceView?.stop()
                entranceView?.let { container?.removeView(it) }
                operationView?.let { container?.removeView(it) }
                showEarnMoreView()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignIn(event: SignInStateEvent) {
        // Only the signed-in state triggers a refresh; ThreadMode.MAIN keeps these view changes on
        // the main thread.
        if (event.isSignedIn()) {
            refreshSignIn(isNeedAnimator = true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInSuccess(event: SignInSuccessEvent) {
        refreshSignIn(isNeedAnimator = true)
        LogsManager.debug("HomePageSignIn", "onSignInSuccess isPageVisible $isPageVisible")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInTypeChanged(event: SignInTypeChangedEvent) {
        refreshSignIn(isNeedAnimator = false)
    }

    /**
     * Unlike refresh, sends no report and always goes through showOperationView when not signed
     * in, which falls back to earn-more itself.
     */
    private fun refreshSignIn(isNeedAnimator: Boolean) {
        if (SignInManager.isSignedInToday()) {
            showEntranceView()
        } else {
            showOperationView(isNeedAnimator)
        }
    }

    private fun showGuideIfNeeded() {
        // Grayscale is applied only when the host context is MainActivity and gray mode is on.
        if (context is MainActivity && GrayStateManager.isGrayEnabled()) {
            ViewImageUtils.setGrayscale(container)
        }
    }

    private fun showEntranceView() {
        LogsManager.debug(
            "HomePageSignIn",
            "showEntranceView signEntranceInfo=${SignInManager.entranceInfo}"
        )
        initEntranceView()
        entranceView?.let {
            // Playback is stopped before the composition is replaced.
            if (it.isPlaying) {
                it.stop()
            }
            val entranceFile = resolveEntrancePag()
            it.composition = PAGFile.Load(context.assets, entranceFile.first)
            // When a bitmap is provided it replaces image layer 0 of the loaded PAG file.
            entranceFile.second?.let { bitmap ->
                (it.composition as PAGFile).replaceImage(0, PAGImage.FromBitmap(bitmap))
            }
            it.play()
        }
    }

    private fun resolveEntrancePag(): Pair<String, Bitmap?> {
        // Branch order matters: if both types are true, the extra-sign file is chosen.
        return when {
            SignInManager.isExtraSignType() -> "pag/sign/sign_entrance_new_user.pag" to null
            SignInManager.isBonusSignType() -> "pag/sign/sign_entrance_back_user.pag" to null
            else -> "pag/sign/sign_entrance_app.pag" to null
        }
    }

    private fun showOperationView(isNeedAnimator: Boolean) {
        LogsManager.debug(
            "HomePageSignIn",
            "showOperationView operateInfo=${SignInManager.entranceInfo?.operateData} " +
                    "isNeedAnimator=$isNeedAnimator"
        )
        // The entrance view is always removed here, even when nothing else ends up shown.
        entranceView?.stop()
        entranceView?.let { container?.removeView(it) }

        if (SignInManager.canRecall()) {
            hideEarnMoreView()

            val operateInfo = SignInManager.entranceInfo?.operateData?.operateInfo
            // With recall allowed but no operateInfo, no view is shown, and an already attached
            // operation view stays as it was.
            if (operateInfo != null) {
                initOperationView()
                operationView?.show(operateInfo, isNeedAnimator)
            }
            LogsManager.debug("HomePageSignIn", "showOperationView checkOperationInfo true")
            return
        } else {
            operationView?.let { container?.removeView(it) }
            showEarnMoreView()
        }
    }

    private fun initEarnMoreView() {
        LogsManager.debug(
            "HomePageSignIn",
            "initEarnMoreView"
        )
        // Inflated once with container as the parent for layout params but not attached; later
        // calls reuse it.
        if (earnMoreView == null) {
            earnMoreView = LayoutInflater.from(context)
                .inflate(LayoutRes2.view_earn_more_entrance, container, false) as FrameLayout
            earnMoreView?.findViewById<ImageView>(ViewIds.iv_earn_more)?.setOnClickListener {
                SignReportHelper.reportSignButtonClick(pageSource, "get_more")
                // The dialog's callback re-runs showEarnMoreView so the banner reflects the reward
                // state after the dialog.
                EarnYdDialog.show(context as FragmentActivity, pageSource) {
                    showEarnMoreView()
                }
            }
            earnMoreView?.findViewById<ImageView>(ViewIds.iv_earn_more_close)?.setOnClickListener {
                // This timestamp is what showEarnMoreView compares with TimeUtils2.isSameDay to
                // keep the banner hidden.
                AppPreferences.putPreference("close_earn_more_time", System.currentTimeMillis())
                hideEarnMoreView()
            }
        }
        earnMoreView?.let {
            // With a null container the comparison is null == -1, which is false, so nothing is
            // added.
            if (container?.indexOfChild(it) == -1) {
                container?.addView(it)
                LogsManager.debug(
                    "HomePageSignIn",
                    "initEarnMoreView show"
                )
                layoutFloatingView(it, 60f, 70f)
            }
        }

        LogsManager.debug(
            "HomePageSignIn",
            "initEarnMoreView end"
        )

        // Sent at most once per visible period, and only while the page is visible.
        if (isPageVisible && lastReportedType != "1") {
            lastReportedType = "1"
            SignReportHelper.reportSignExtClick(pageSource, "1")
        }
    }

    private fun hideEarnMoreView() {
        earnMoreView?.let { container?.removeView(it) }
    }

    private fun initOperationView() {
        if (operationView == null) {
            // The lambda lets the operation view hand control to the earn-more banner.
            operationView = OperationView(context, pageSource) {
                showEarnMoreView()
            }
        }
        operationView?.let {
            if (container?.indexOfChild(it) == -1) {
                container?.addView(it)
                // Operation view is 75dp square; the other two views use 60dp high by 70dp wide.
                layoutFloatingView(it, 75f, 75f)
            }
        }
    }

    private fun initEntranceView() {
        // The operation and earn-more views are removed first so only one floating view is attached.
        operationView?.let { container?.removeView(it) }
        hideEarnMoreView()
        if (entranceView == null) {
            entranceView = PAGView(context).apply {
                setOnClickListener {
                    // Offline taps only show a toast; no dialog or report is sent.
                    if (NetworkStateManager.getInstance().isConnected.not()) {
                        ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                    } else {
                        DialogHelper.showSignInDialog(
                            context as Activity,
                            pageSource,
                            1
                        )
                        SignReportHelper.reportModuleEvent(pageSource)
                    }
                }
            }
        }
        entranceView?.let {
            if (container?.indexOfChild(it) == -1) {
                container?.addView(it)
                layoutFloatingView(it, 60f, 70f)
            }
        }
    }

    private fun layoutFloatingView(view: View, heightDp: Float, widthDp: Float) {
        // The cast needs the container to produce RelativeLayout params, which the views get when
        // added or inflated against it.
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = ScreenUtils.dpToPxWithContext(context, heightDp)
        layoutParams.width = ScreenUtils.dpToPxWithContext(context, widthDp)
        // Every floating view sits 80dp above the bottom edge, aligned to the right.
        layoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context, 80f)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        view.layoutParams = layoutParams
    }

    private fun showEarnMoreView() {
        LogsManager.debug("HomePageSignIn",
            "showEarnMoreView"
        )
        // The banner shows only if today's ad reward is unfinished and it was not closed on a day
        // TimeUtils2.isSameDay matches.
        if (SignInManager.entranceInfo?.todayAdReward?.hasUnfinished() == true) {
            val closeTime = AppPreferences.getPreference("close_earn_more_time", 0L)
            if (TimeUtils2.isSameDay(closeTime)) {
                LogsManager.debug("HomePageSignIn", "showEarnMoreView isSameDay return")
                hideEarnMoreView()
                return
            }
            initEarnMoreView()
        } else {
            LogsManager.debug("HomePageSignIn", "showEarnMoreView hasUnfinished false")
            hideEarnMoreView()
        }
    }

    /**
     * Each call returns a new listener, but all of them share this instance's animators and flags.
     */
    fun getScrollListener(): RecyclerView.OnScrollListener {
        return EarnMoreScrollListener()
    }

    /**
     * Only unregisters from EventBus; attached views and running animators are left alone.
     */
    fun release() {
        EventBus.getDefault().unregister(this)
    }

    private inner class EarnMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // With no layoutManager, lastPos is 0. Example with threshold 10: last visible 8
            // slides in, 12 slides out, exactly 10 checks where that item sits.
            val lastPos = layoutManager?.findLastVisibleItemPosition() ?: 0
            val view = layoutManager?.findViewByPosition(lastPos)
            if (lastPos == scrollThreshold) {
                val bottomDistance = view!!.top
                // If the threshold item's top lies more than 40px above the screen bottom, it is
                // on screen and the widget slides out.
                if (bottomDistance < ScreenUtils.getScreenHeight() - 40) {
                    slideOut()
                } else {
                    slideIn()
                }
            } else if (lastPos < scrollThreshold) {
                slideIn()
            } else if (lastPos > scrollThreshold) {
                slideOut()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun slideOut() {
        if (isHidden) {
            return
        }
        // A running slide-in is cancelled so the two animations don't fight over translationX.
        if (showAnimator != null && showAnimator?.isRunning == true) {
            showAnimator?.cancel()
        }
        if (hideAnimator != null && hideAnimator?.isRunning == true) {
            return
        }
        hideAnimator = AnimatorSet()
        // Always starts from 0 rather than the current offset and moves 70dp to the right.
        val translationObjectAnimator = ObjectAnimator.ofFloat(
            container,
            "translationX",
            0f,
            ScreenUtils.dpToPxWithContext(context, 70f).toFloat()
        )
        hideAnimator?.duration = 200
        hideAnimator?.play(translationObjectAnimator)
        hideAnimator?.start()
        // Flags change when the animation starts, not when it ends, so repeated scroll callbacks
        // return at the first check.
        isHidden = true
        isShown = false
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun slideIn() {
        if (isShown) {
            return
        }
        // The reverse of slideOut: a running slide-out is cancelled, and the container moves from
        // its current offset back to 0.
        if (hideAnimator != null && hideAnimator?.isRunning == true) {
            hideAnimator?.cancel()
        }
        if (showAnimator != null && showAnimator?.isRunning == true) {
            return
        }
        showAnimator = AnimatorSet()
        val translationObjectAnimator = ObjectAnimator.ofFloat(
            container,
            "translationX",
            container?.translationX ?: ScreenUtils.dpToPxWithContext(context, 70f).toFloat(),
            0f
        )
        showAnimator?.duration = 200
        showAnimator?.play(translationObjectAnimator)
        showAnimator?.start()
        isShown = true
        isHidden = false
    }
}
