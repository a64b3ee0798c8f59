/*
 * Shows a modal confirmation prompt over an Activity and reports the choice through a Boolean
 * callback. show() inflates the layout, sizes the window, binds the texts and button listeners,
 * then displays it. The callback is stored before binding so the listeners can reach it. Cancel
 * dismisses the dialog and reports false. Confirm only reports true and leaves the dialog open, so
 * the caller can switch to showLoading() and later call hideLoading() or dismiss().
 */
package com.ac.pay.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.log.LogsManager
import viewid.LayoutIds
import app.viewid.ViewIds
import com.airbnb.lottie.LottieAnimationView

/**
 * 确认弹框，带加载动画支持
 */
class ConfirmAlertDialog(
    private val activity: Activity,
    private val title: String,
    private val message: String,
    private val cancelText: String,
    private val confirmText: String
) {

    /**
     * Null until show() builds it, so dismiss() and the cancel path do nothing before then or when
     * the Activity check in show() fails.
     */
    private var dialog: Dialog? = null
    private var onResult: ((Boolean) -> Unit)? = null

    /**
     * Filled by bindViews(); showLoading() and hideLoading() only touch these through safe calls,
     * so calling them before show() has no effect.
     */
    private var contentContainer: ViewGroup? = null
    private var loadingOverlay: ViewGroup? = null
    private var loadingLottie: LottieAnimationView? = null

    private fun bindViews(view: View) {
        val titleView = view.findViewById<TextView>(ViewIds.alert_title)
        val messageView = view.findViewById<TextView>(ViewIds.alert_message)
        val cancelBtn = view.findViewById<Button>(ViewIds.alert_cancel_btn)
        val confirmBtn = view.findViewById<Button>(ViewIds.alert_confirm_btn)

        contentContainer = view.findViewById(ViewIds.content_container)
        loadingOverlay = view.findViewById(ViewIds.loading_overlay)
        loadingLottie = view.findViewById(ViewIds.loading_lottie)

        titleView.text = title
        messageView.text = message
        cancelBtn.text = cancelText
        confirmBtn.text = confirmText

        cancelBtn.setOnClickListener {
            onCancelClicked(it)
        }

        confirmBtn.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onCancelClicked(view: View) {
        dialog?.dismiss()
        onResult?.invoke(false)
    }

    /**
     * The dialog is not dismissed here; closing it after a confirmation is left to the caller
     * through dismiss().
     */
    private fun onConfirmClicked(view: View) {
        onResult?.invoke(true)
    }

    fun showLoading() {
        // INVISIBLE keeps the content's layout space, so the wrap-content window keeps its height
        // while the overlay covers it.
        contentContainer?.visibility = View.INVISIBLE
        loadingOverlay?.visibility = View.VISIBLE
        loadingLottie?.playAnimation()
        LogsManager.debug("AlertDialog", "showLoading")
    }

    fun hideLoading() {
        contentContainer?.visibility = View.VISIBLE
        loadingOverlay?.visibility = View.GONE
        loadingLottie?.clearAnimation()
        LogsManager.debug("AlertDialog", "hideLoading")
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(onResult: ((Boolean) -> Unit)?) {
        // A window cannot be attached for a finishing or destroyed Activity, so show() returns
        // early and the callback is never stored or called.
        if (activity.isFinishing || activity.isDestroyed) {
            LogsManager.warn("AlertDialog", "Activity is finishing or destroyed, cannot show dialog")
            return
        }

        this.onResult = onResult

        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_alert, null)
        dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(view)
        }

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)

            // The window is 80% of the screen width; for example, a 1080 px wide display gives 864
            // px.
            val width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            val layoutParams = attributes
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.dimAmount = 0.5f
            attributes = layoutParams

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Binding runs after setContentView so the views exist, and before show() so the buttons
        // are live as soon as the dialog is visible.
        bindViews(view)

        // A failure to show is logged and not rethrown, and the caller gets no callback for it.
        try {
            dialog?.show()
        } catch (e: Exception) {
            LogsManager.error("AlertDialog", "Failed to show dialog: ${e.message}")
        }
    }

    companion object

}
