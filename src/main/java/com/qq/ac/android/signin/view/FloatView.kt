/*
 * A floating entry view driven by a SuspensionPresenter through ISuspensionView. loadSuspension
 * asks the presenter to load, and showSuspension then sets up the view as either a link entry with
 * a close button or a sign-in entry without one, and loads the entry image. A tap on the icon
 * opens the stored url or the sign-in dialog, and a tap on the close button hides the entry and
 * marks it handled in SpsManager. slideIn and slideOut move the whole view sideways with 200 ms
 * translationX animations, and isShown and isHidden make repeated calls do nothing.
 */
package com.qq.ac.android.signin.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.Suspension
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.view.activity.web.WebActivity
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.manager.SpsManager
import com.qq.ac.android.presenter.SuspensionPresenter
import com.qq.ac.android.report.report.ReportPage
import com.qq.ac.android.signin.report.SignInReportHelper
import com.qq.ac.android.view.interfacev.ISuspensionView

/**
 * 悬浮入口
 */

class FloatView : RelativeLayout, View.OnClickListener, ISuspensionView {

    private var title: String? = null
    /**
     * Set by showSuspension; when true, an icon tap starts sign-in instead of opening url, and
     * hideOperationIcon is allowed to hide the icon.
     */
    private var isSignEvent = false
    /**
     * slideIn and slideOut always set isShown and isHidden to opposite values. Both start false,
     * so the first call to either method runs.
     */
    private var isShown = false
    private var isHidden = false

    override fun showSuspension(suspension: Suspension?) {
        // A null suspension or null data leaves the view unchanged, and no image is loaded.
        if (suspension == null || suspension.data == null) {
            return
        }

        when {
            suspension.data.entranceType == Suspension.NEWER_EVENT -> {
                isSignEvent = false
                container?.visibility = VISIBLE
                closeButton?.visibility = VISIBLE
                title = suspension.data.title
                url = suspension.data.url

            }
            // This branch runs only while SignInHelper reports not signed in; if already signed
            // in, nothing here changes, but the image is still loaded below.
            suspension.data.entranceType == Suspension.SIGN_EVENT -> {
                if (!SignInHelper.isSigned()) {
                    isSignEvent = true
                    container?.visibility = VISIBLE
                    closeButton?.visibility = GONE

                    // The close button is gone for sign-in, so the icon is aligned to the parent's
                    // right edge.
                    val params = operationIcon?.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(ALIGN_PARENT_RIGHT)

                    if (SignInHelper.isSigned()) {
                        container?.visibility = View.GONE
                    }
                    SignInReportHelper.reportEntranceShow(iReport)
                }
            } else -> { }
        }
        // This runs for every non-null suspension, including unknown entrance types, so the image
        // loads even when no branch above changed the view.
        ImageLoader.getInstance().loadImage(context, suspension.data.pic, operationIcon)
    }

    override fun hideView() {
        container?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The action depends on the isSignEvent value left by the last showSuspension.
            R.id.iv_operation -> handleOperation(isSignEvent)
            R.id.sps_close -> dismissEntrance()
        }
    }

    private var url: String? = null

    // 是否正在弹出签到的dialog
    var signDialogShowing = false

    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null

    /**
     * Clears signDialogShowing when the sign-in dialog is dismissed, so startSignIn can open it
     * again.
     */
    private val signListener: SignInHelper.OnDialogDismissListener = object : SignInHelper.OnDialogDismissListener {
        override fun onDialogDismiss() {
            signDialogShowing = false
        }
    }


    private var container: RelativeLayout? = null
    private var operationIcon: ImageView? = null
    private var closeButton: ImageView? = null

    var iReport: ReportPage? = null // 签到模块上报实现的回调接口代理

    private var presenter: SuspensionPresenter? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.sps_btn, this)
        container = findViewById(R.id.sps_btn)
        operationIcon = findViewById(R.id.iv_operation)
        closeButton = findViewById(R.id.sps_close)
        operationIcon?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        presenter = SuspensionPresenter(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.sps_btn, this)
        container = findViewById(R.id.sps_btn)
        operationIcon = findViewById(R.id.iv_operation)
        closeButton = findViewById(R.id.sps_close)
        operationIcon?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        presenter = SuspensionPresenter(this)
    }


    fun loadSuspension() {
        presenter?.loadSuspension()
    }

    // 处理签到icon点击的交互 （跳转未签到，弹出签到dialog）
    private fun handleOperation(isSignEvent: Boolean) {
        if (!isSignEvent) {
            // url is set only in the NEWER_EVENT branch, so it is still null if no link entry has
            // been shown.
            WebActivity.startWebActivity(context, url, "示例漫画")
            val spsManager = SpsManager.build()
            // Opening the link and closing the entry both mark the entry as handled in SpsManager.
            spsManager.setHandled(true)
        } else {
            startSignIn()
        }

    }

    // 点击关闭按钮，隐藏入口
    private fun dismissEntrance() {
        container?.visibility = View.GONE
        val spsManager = SpsManager.build()
        spsManager.setHandled(true)
    }

    // 关闭签到入口
    fun hideOperationIcon() {
        // For a link entry this does nothing.
        if (isSignEvent) operationIcon?.visibility = GONE
    }

    // 发起签到
    private fun startSignIn() {
        // signDialogShowing stops a second tap from opening another dialog until signListener
        // resets it.
        if (!signDialogShowing && !SignInHelper.isSigned()) {
            signDialogShowing = true
            // The view's context must be an Activity, or this cast throws a ClassCastException.
            DialogHelper.showSignInDialog(context as Activity, iReport, signListener, 1)
            SignInReportHelper.reportEntranceClick(iReport)
        }
    }

    fun slideIn() {
        if (!isShown) {
            // Cancelling a running slide-out first leaves translationX where it stopped. For
            // example, a slide-out stopped at half the width W means the slide-in below moves from
            // W/2 to 0.
            if (hideAnimator?.isRunning == true) {
                hideAnimator?.cancel()
            }
            if (showAnimator?.isRunning == true) {
                // 此时已经处在滑入状态了，直接返回
                return
            }
            showAnimator = AnimatorSet()
            // This starts at the current offset and reaches 0 after 200 ms.
            val animator = ObjectAnimator.ofFloat(this, "translationX",  translationX, 0f)
            showAnimator?.duration = 200
            showAnimator?.play(animator)
            showAnimator?.start()
            isShown = true
            isHidden = false
        }
    }

    fun slideOut() {
        if (!isHidden) {
            if (showAnimator?.isRunning == true) {
                showAnimator?.cancel()
            }
            if (hideAnimator?.isRunning == true) {
                // 此时已经处在滑出状态了，直接返回
                return
            }
            hideAnimator = AnimatorSet()
            // This moves the view right by new_sign_width, and it always starts from 0 whatever
            // offset a cancelled slide-in left behind.
            val animator = ObjectAnimator.ofFloat(this, "translationX", 0f, resources.getDimension(R.dimen.new_sign_width))
            hideAnimator?.duration = 200
            hideAnimator?.play(animator)
            hideAnimator?.start()
            // The flags change when the animation starts, not when it ends, so a second slideOut
            // during the animation returns at once.
            isHidden = true
            isShown = false
        }
    }
}
