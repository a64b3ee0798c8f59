/*
 * Shows a floating sign-in widget in a container supplied by the caller, and keeps it in step with
 * SignInManager. The widget is either a looping PAG animation entrance or an OperationView, never
 * both at once. EventBus events for sign-in success and sign-in type changes choose the widget
 * again, and updateOperationView does the same on request while also reporting exposure. A scroll
 * listener compares the last visible list position with an anchor and slides the container off or
 * back on along X. setContainer must be called before any widget can attach, and unregister undoes
 * the EventBus registration made in init.
 */
package com.qq.ac.android.signin

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import toast.ToastUtil2

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.signin.view.OperationView
import com.qq.ac.android.utils.ViewUtils
import com.qq.ac.android.utils.ScreenUtils

import app.dialog.DialogHelper

import fd.SignInEvent

import app.ralratix.beacon.ReportTarget as IReport
import app.event3.SignInTypeChangedEvent
import logging.Logger
import vh.ReportTracker
import ze.GrayModeConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

@SuppressLint("ObjectAnimatorBinding")
class SignInManager2(val context: Context, val layoutManager: LinearLayoutManager?, private val statParams: IReport?) {
    private var container: ViewGroup? = null
    private var operationView: OperationView? = null
    private var entrancePagView: PAGView? = null
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null
    /**
     * isShown and isHidden are set as soon as a slide starts, not when it ends, so repeated scroll
     * callbacks do not restart the same slide.
     */
    private var isShown: Boolean = false
    private var isHidden: Boolean = false
    /**
     * List position at which the widget starts to hide: positions below it keep the widget in,
     * positions above it push it out.
     */
    private var anchorPosition: Int = 10

    companion object

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        /**
         * With anchor 10: a last visible position of 8 slides in and 12 slides out. At exactly 10,
         * the widget slides out once that row's top rises above screenHeight − 40 px, and slides
         * in otherwise.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            val lastView = layoutManager?.findViewByPosition(lastPosition)
            if (lastPosition == anchorPosition) {
                if (lastView!!.top < ScreenUtils.screenHeight() - 40) {
                    slideOut()
                } else {
                    slideIn()
                }
            } else if (lastPosition < anchorPosition) {
                slideIn()
            } else if (lastPosition > anchorPosition) {
                slideOut()
            }
        }
    }

    /**
     * Each call builds a new listener, but every listener drives this manager's shared slide state
     * and animators.
     */
    fun getScrollListener(): RecyclerView.OnScrollListener {
        return ScrollListener()
    }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Chooses the PAG asset by sign type. The bitmap half is null in every branch, so
     * showEntranceView replaces no image.
     */
    private fun getEntrancePag(): Pair<String, Bitmap?> {
        return when {
            SignInManager.isSignTypeTwo() -> {
                Pair("pag/sign/sign_entrance_new_user.pag", null)
            }
            SignInManager.isSignTypeThree() -> {
                Pair("pag/sign/sign_entrance_back_user.pag", null)
            }
            else -> {
                Pair("pag/sign/sign_entrance_app.pag", null)
            }
        }
    }

    /**
     * Creates the view once, then adds it only if the container does not already hold it, sized
     * 75×75 dp.
     */
    private fun addOperationView() {
        if (operationView == null) {
            operationView = OperationView(context, statParams)
        }
        operationView?.let {
            container?.let { cn ->
                if (cn.indexOfChild(operationView) == -1) {
                    cn.addView(it)
                    setLayoutSize(it, 75f, 75f)
                }
            }
        }
    }

    private fun addEntranceView() {
        // The operation view is removed first so that only the entrance is shown.
        operationView?.let {
            container?.removeView(it)
        }
        if (entrancePagView == null) {
            entrancePagView = PAGView(context)
            entrancePagView?.setOnClickListener {
                // Offline taps show a toast and skip both the dialog and the click report.
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                    return@setOnClickListener
                }
                DialogHelper.showSignInDialog(context as Activity, statParams, 1)
                ReportTracker.reportClick(statParams)
            }
        }
        entrancePagView?.let {
            container?.let { cn ->
                if (cn.indexOfChild(entrancePagView) == -1) {
                    cn.addView(it)
                    // Arguments are height then width: 60 dp tall, 70 dp wide.
                    setLayoutSize(it, 60f, 70f)
                }
            }
        }
    }

    private fun showGuideIfNeeded() {
        // Grayscale is applied only when the host is MainActivity and gray mode is on.
        if (context is MainActivity) {
            if (GrayModeConfig.isGrayMode()) {
                ViewUtils.makeGrayscale(container)
            }
        }
    }

    /**
     * needAnimator is used only on the operation-view path; the entrance always restarts its
     * animation.
     */
    private fun refreshEntrance(needAnimator: Boolean) {
        if (SignInManager.isSignInUnavailable()) {
            showEntranceView()
        } else {
            showOperationView(needAnimator)
        }
    }

    private fun setLayoutSize(view: View, height: Float, width: Float) {
        // The cast succeeds only if the view was added to a RelativeLayout container. Both widgets
        // are pinned bottom-right, 80 dp above the bottom.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.height = ScreenUtils.dpToPx(context, height)
        params.width = ScreenUtils.dpToPx(context, width)
        params.bottomMargin = ScreenUtils.dpToPx(context, 80f)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        view.layoutParams = params
    }

    private fun showEntranceView() {
        Logger.info("HomePageSignIn", "showEntranceView signEntranceInfo=${SignInManager.entranceInfo}")
        addEntranceView()
        entrancePagView?.run {
            // Stopping first lets the newly loaded composition play from its start.
            if (isPlaying) {
                stop()
            }
            val pair = getEntrancePag()
            composition = PAGFile.Load(context.assets, pair.first)
            pair.second?.let {
                (composition as PAGFile).replaceImage(0, PAGImage.FromBitmap(it))
            }
            play()
        }
    }

    private fun showOperationView(needAnimator: Boolean) {
        Logger.info("HomePageSignIn", "showOperationView operateInfo=${SignInManager.entranceInfo?.operateData} " +
                "isNeedAnimator=$needAnimator")
        // The entrance is always removed, even when no operation view is added below.
        entrancePagView?.run {
            stop()
            container?.removeView(this)
        }

        // When recall is not allowed, this returns without adding anything, but an operation view
        // added earlier stays in place.
        if (!SignInManager.canRecall()) {
            return
        }
        SignInManager.entranceInfo?.operateData?.operateInfo?.let {
            addOperationView()
            operationView?.setOperateInfo(it, needAnimator)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Makes the container visible and applies gray mode right away.
     */
    fun setContainer(newContainer: ViewGroup?) {
        this.container = newContainer
        this.container?.visibility = View.VISIBLE
        showGuideIfNeeded()
    }

    fun setAnchorPosition(position: Int) {
        anchorPosition = position
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignIn(event: SignInEvent) {
        // Only successful sign-ins refresh the widget, and they do so with animation.
        if (event.isSuccess()) {
            refreshEntrance(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInTypeChanged(event: SignInTypeChangedEvent) {
        refreshEntrance(false)
    }

    fun updateOperationView() {
        if (SignInManager.isSignInUnavailable()) {
            showEntranceView()
            ReportTracker.reportExposure(statParams)
            return
        }
        // If an operation view exists, exposure is reported only while it is attached. If none
        // exists yet, one is built without animation.
        operationView?.let {
            val cn = container
            if (cn != null && cn.indexOfChild(it) != -1) {
                it.reportExposure()
            }
        } ?: showOperationView(false)
    }

    fun slideOut() {
        if (isHidden) {
            return
        }
        if (showAnimator != null && showAnimator!!.isRunning) {
            showAnimator!!.cancel()
        }
        if (hideAnimator != null && hideAnimator!!.isRunning) {
            return
        }
        hideAnimator = AnimatorSet()
        // Slides right by 70 dp, starting from a translation of 0 every time.
        val animator = ObjectAnimator.ofFloat(container, "translationX", 0f, ScreenUtils.dpToPx(context, 70f).toFloat())
        hideAnimator?.let {
            it.duration = 200L
            it.play(animator)
            it.start()
        }
        isHidden = true
        isShown = false
    }

    fun slideIn() {
        if (isShown) {
            return
        }
        if (hideAnimator != null && hideAnimator!!.isRunning) {
            hideAnimator!!.cancel()
        }
        if (showAnimator != null && showAnimator!!.isRunning) {
            return
        }
        showAnimator = AnimatorSet()
        // Starts from the current translation, so a half-finished hide turns back from where it
        // stopped. The 70 dp start is used only when the container is null.
        val animator = ObjectAnimator.ofFloat(container, "translationX", container?.translationX ?: ScreenUtils.dpToPx(context, 70f).toFloat(), 0f)
        showAnimator?.let {
            it.duration = 200L
            it.play(animator)
            it.start()
        }
        isShown = true
        isHidden = false
    }
}
