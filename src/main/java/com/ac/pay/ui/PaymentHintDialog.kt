/*
 * Shows a payment prompt over an Activity with three actions, and reports each one to an Int
 * callback as one of the companion's result codes. show() checks the Activity, stores the
 * callback, inflates the layout, sizes the window to 80% of the screen width, binds the title,
 * message and listeners, then displays it. Close dismisses the dialog and reports DIALOG_CLOSE.
 * Paid switches to the loading overlay, keeps the dialog open and reports DIALOG_PAID. Rescan
 * shows loading, dismisses and reports DIALOG_RESCAN. The dialog reference can be read from
 * outside, so the caller can close it after handling the paid result.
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
import android.widget.ImageView
import android.widget.TextView
import app.log.LogsManager
import viewid.LayoutIds
import app.viewid.ViewIds
import com.airbnb.lottie.LottieAnimationView

class PaymentHintDialog(
    private val activity: Activity,
    pf: String,
    code: Int,
    private val title: String = "提示",
    private val message: String = "请确认您已完成支付"
) {

    /**
     * Only show() assigns it. It stays null before show() or when the Activity check fails.
     */
    var dialog : Dialog? = null
        private set
    private var onResult: ((Int) -> Unit)? = null
    private var loadingOverlay: ViewGroup? = null
    private var loadingLottie: LottieAnimationView? = null
    private var contentArea: ViewGroup? = null

    private fun bindViews(view: View) {
        val closeBtn = view.findViewById<ImageView>(ViewIds.close_btn)
        val titleView = view.findViewById<TextView>(ViewIds.hint_title)
        val messageView = view.findViewById<TextView>(ViewIds.hint_message)
        val paidBtn = view.findViewById<Button>(ViewIds.paid_btn)
        val reScanBtn = view.findViewById<Button>(ViewIds.rescan_btn)

        loadingOverlay = view.findViewById(ViewIds.loading_overlay)
        loadingLottie = view.findViewById(ViewIds.loading_lottie)
        contentArea = view.findViewById(ViewIds.content_area)

        titleView.text = title
        messageView.text = message

        closeBtn.setOnClickListener {
            onCloseClicked(it)
        }

        paidBtn.setOnClickListener {
            onPaidClicked(it)
        }

        reScanBtn.setOnClickListener {
            onRescanClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dialog?.dismiss()
        onResult?.invoke(DIALOG_CLOSE)
        LogsManager.debug("PaymentHintDialog", "PaymentHintDialog close clicked")
    }

    private fun onPaidClicked(view: View) {
        // Loading is shown before the callback, so the busy state is already visible while the
        // caller handles DIALOG_PAID. The dialog stays open until the caller dismisses it.
        showLoading()
        onResult?.invoke(DIALOG_PAID)
        LogsManager.debug("PaymentHintDialog", "PaymentHintDialog paid clicked")
    }

    private fun onRescanClicked(view: View) {
        // The loading state is set, then the dialog is closed, and only then is the result
        // reported, so the callback runs with the dialog already dismissed.
        showLoading()
        dialog?.dismiss()
        onResult?.invoke(DIALOG_RESCAN)
        LogsManager.debug("PaymentHintDialog", "PaymentHintDialog rescan clicked")
    }

    private fun showLoading() {
        // INVISIBLE keeps the content area's space, so the window keeps its height under the
        // overlay.
        contentArea?.visibility = View.INVISIBLE
        loadingOverlay?.visibility = View.VISIBLE
        loadingLottie?.playAnimation()
        LogsManager.debug("PaymentHintDialog", "PaymentHintDialog showLoading")
    }

    fun show(onResult: ((Int) -> Unit)?) {
        // A finishing or destroyed Activity cannot host the window, so show() returns without
        // storing the callback and no result code is ever sent.
        if (activity.isFinishing || activity.isDestroyed) {
            LogsManager.warn("PaymentHintDialog", "Activity is finishing or destroyed, cannot show dialog")
            return
        }

        this.onResult = onResult

        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_payment_hint, null)
        dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(view)
        }

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            val width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            val layoutParams = attributes
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.dimAmount = 0.5f
            attributes = layoutParams

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Listeners are attached before show(), so every button already works when the dialog
        // first appears.
        bindViews(view)
        LogsManager.debug("PaymentHintDialog", "show PaymentHintDialog")

        // An exception from show() is only logged. The caller receives no result code for it.
        try {
            dialog?.show()
        } catch (e: Exception) {
            LogsManager.error("PaymentHintDialog", "Failed to show dialog: ${e.message}")
        }
    }

    companion object {
        // Result codes passed to the result callback
        private const val DIALOG_PAID = 1
        /**
         * These names are private to the class, so outside code receives only the Int values 1, 2
         * and 3 through the callback.
         */
        private const val DIALOG_RESCAN = 2
        private const val DIALOG_CLOSE = 3
    }

}
