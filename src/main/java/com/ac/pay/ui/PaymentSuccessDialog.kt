/*
 * Shows a payment-success summary with the coupon count and the order amount, and a single button
 * that dismisses the dialog and then runs the completion callback. show() checks that the Activity
 * is alive, stores the callback, inflates the layout and sizes the window to 80% of the screen
 * width with a 0.5 dim. It then binds the values and listener before displaying the dialog.
 */
package com.ac.pay.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.log.LogsManager
import viewid.LayoutIds
import app.viewid.ViewIds

class PaymentSuccessDialog(
    private val activity: Activity,
    private val couponCount: Int,
    private val orderAmount: String
) {

    /**
     * Set only by show(). It stays null if the Activity check fails, and dismissal is then a
     * no-op.
     */
    private var dialog: Dialog? =null
    private var onComplete: (() -> Unit)? = null

    private fun bindViews(view: View) {
        val couponLabel = view.findViewById<TextView>(ViewIds.coin_amount_label)
        val orderAmountView = view.findViewById<TextView>(ViewIds.order_amount)
        val completeBtn = view.findViewById<Button>(ViewIds.complete_btn)

        // couponCount is placed into the label as it is, with no pluralization or range check, so
        // 0 or a negative value is shown literally. orderAmount is shown unchanged, so the caller
        // does any currency formatting.
        couponLabel.text = "点券 × $couponCount"
        orderAmountView.text = orderAmount

        completeBtn.setOnClickListener {
            onCompleteClicked(it)
        }
    }

    private fun onCompleteClicked(view: View) {
        // Dismissal comes before the callback, so the callback always runs with the dialog already
        // closed.
        dialog?.dismiss()
        onComplete?.invoke()
        LogsManager.debug("PaymentSuccessDialog", "PaymentSuccessDialog complete clicked")
    }

    fun show(onComplete: (() -> Unit)?) {
        // If the Activity is gone, show() returns before storing onComplete, so the callback never
        // fires.
        if (activity.isFinishing || activity.isDestroyed) {
            LogsManager.warn("PaymentSuccessDialog", "Activity is finishing or destroyed, cannot show dialog")
            return
        }

        this.onComplete = onComplete

        val view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_payment_success, null)
        dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(view)

        }

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)

            // For example, a 720 px wide screen gives a 576 px window.
            val width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            val layoutParams = attributes
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.dimAmount = 0.5f
            attributes = layoutParams

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        bindViews(view)
        LogsManager.debug("PaymentSuccessDialog", "show PaymentSuccessDialog")

        // A failure to show is logged and swallowed, and onComplete is not called.
        try {
            dialog?.show()
        } catch (e: Exception) {
            LogsManager.error("PaymentSuccessDialog", "Failed to show dialog: ${e.message}")
        }
    }

    companion object

}
