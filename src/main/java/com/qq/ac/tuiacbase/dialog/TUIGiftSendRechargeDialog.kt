/*
 * Asks the user to recharge in a full-screen dialog fragment. show adds a new instance that holds
 * the gift, and onCreateView wires the lazily inflated binding. The recharge button hands the
 * activity to the payment entry from TuiCoreManager's dependence and then closes the dialog. The
 * close button only dismisses it.
 */
package com.qq.ac.tuiacbase.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.qq.ac.ac.tuiacbase.databinding.TuiGiftSendRechargeDialogBinding
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import app.tui.TuiCoreManager

class TUIGiftSendRechargeDialog: BaseFullScreenDialogFragment() {

    private val binding: TuiGiftSendRechargeDialogBinding by lazy {
        TuiGiftSendRechargeDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    /**
     * Set by show before the fragment is added; not saved in arguments, so a re-created instance
     * holds null.
     */
    private var gift: TUIChatGift? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initView()
        return binding.root
    }

    private fun initView() {
        binding.tuiGiftTitleClose.setIconColor(Color.parseColor("#000000"))
        binding.tuiGiftTitleClose.setOnClickListener { onCloseClick(it) }

        binding.tuiGiftRecharge.setOnClickListener { onRechargeClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRechargeClick(view: View) {
        // Payment starts only while the fragment still has an activity; dismiss runs either way.
        activity?.let {
            TuiCoreManager.getDependence().startDqPay(it, "gift")
        }
        dismiss()
    }

    companion object {

        @JvmStatic
        fun show(activity: FragmentActivity?, gift: TUIChatGift?) {
            // A null activity makes this a no-op.
            activity ?: return

            activity.supportFragmentManager.beginTransaction()
                .add(TUIGiftSendRechargeDialog().apply {
                    this.gift = gift
                }, "TUIGiftSendRechargeDialog")
                .commitAllowingStateLoss()
        }
    }
}
