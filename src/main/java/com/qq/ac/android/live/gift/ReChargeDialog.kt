/*
 * Shows a recharge dialog built in code. Its one button starts a payment through
 * LiveManager.recharge with a default PayConf, and the result goes to the current
 * HostChargeCallback before the dialog dismisses itself. setChargeCallback can replace the
 * callback given to the constructor at any time before the result arrives, because the result
 * handler reads the field only at that point.
 */
package com.qq.ac.android.live.gift

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.live.BaseDialogFragment
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.live.request.bean.PayConf
import com.tencent.falco.base.libapi.hostproxy.HostChargeCallback

/**
 * The live room's recharge dialog: its button pays through the app's pay (LiveManager.recharge)
 * and tells the charge callback the result, 0 as a charge, getChargeErrorCode() as an error and
 * any other code as a cancel.
 */
class ReChargeDialog(private var chargeCallback: HostChargeCallback) : BaseDialogFragment() {
    private var fromBalance = false
    private var fromLive = false

    fun setChargeCallback(callback: HostChargeCallback) {
        chargeCallback = callback
    }

    fun setFromBalance(fromBalance: Boolean) {
        this.fromBalance = fromBalance
    }

    fun setFromLive(fromLive: Boolean) {
        this.fromLive = fromLive
    }

    fun showDialog(context: Context?): Boolean {
        return showFromContext(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val layout = LinearLayout(requireActivity())
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        val title = TextView(requireActivity())
        title.setText(R.string.choose_recharge_count)
        layout.addView(title)
        val pay = Button(requireActivity())
        pay.id = R.id.recharge
        pay.setText(R.string.buy_recharge)
        pay.setOnClickListener { recharge() }
        layout.addView(pay)
        dialog.setContentView(layout)
        return dialog
    }

    /**
     * A result of 0 reports onChargeOk(0); every other code, including getChargeErrorCode(), goes
     * to onChargeError with an empty message.
     */
    private fun recharge() {
        LiveManager.recharge(PayConf()) { resultCode ->
            if (resultCode == 0) {
                chargeCallback.onChargeOk(0)
            } else {
                chargeCallback.onChargeError(resultCode, "")
            }
            // Dismisses even after the activity has saved its state, so a result that arrives late
            // does not throw.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val CHARGE_ERROR = -1

        /**
         * Gives -1 to Java callers as a static method.
         */
        @JvmStatic
        fun getChargeErrorCode(): Int = CHARGE_ERROR
    }
}
