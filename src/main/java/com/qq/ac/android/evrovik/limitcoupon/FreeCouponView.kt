/*
 * A ConstraintLayout panel that shows how many reading tickets are given and for how many days,
 * and forwards its two button clicks to lambdas set by its owner. The action button is guarded by
 * a pending flag, which the owner must clear with resetActionPending() before that button fires
 * again.
 */
package com.qq.ac.android.evrovik.limitcoupon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.databinding.LayoutFreeCouponViewBinding

class FreeCouponView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    private val binding = LayoutFreeCouponViewBinding.inflate(LayoutInflater.from(context), this, true)
    var btnBuyDqClickListener: (() -> Unit)? = null
    var btnActionClickListener: (() -> Unit)? = null
    // Blocks repeated action clicks until resetActionPending() is called
    private var actionPending = false
    private fun onBuyDqClick(view: View) {
        btnBuyDqClickListener?.invoke()
    }

    private fun onActionClick(view: View) {
        // For example, a double tap calls the listener once; later taps are ignored until the flag
        // is reset.
        if (!actionPending) {
            actionPending = true
            btnActionClickListener?.invoke()
        }
    }

    fun resetActionPending() {
        actionPending = false
    }

    fun bindCoupon(num: Int, day: Int) {
        binding.title.text = "每天送你${num}张阅读券"
        binding.tip.text = "$num"
        binding.desc.text = "有效期为${day}天"
        // Listeners are attached here, so the buttons do nothing until bindCoupon runs.
        binding.payBtn.setOnClickListener(::onBuyDqClick)
        binding.actionBtn.setOnClickListener(::onActionClick)
    }
}
