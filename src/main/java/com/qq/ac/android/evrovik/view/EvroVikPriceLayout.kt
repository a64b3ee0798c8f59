/*
 * Shows price details in a ConstraintLayout: callers push ready-formatted text into the money,
 * pay, account and original price views, and can toggle the original price's visibility; nothing
 * but the view binding is kept.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.databinding.LayoutEvroVikPriceBinding

class EvroVikPriceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this layout as parent puts the child views in place during construction, so
     * the setters work right away.
     */
    private val binding = LayoutEvroVikPriceBinding.inflate(LayoutInflater.from(context), this)

    fun setMoneyCount(value: CharSequence) {
        binding.realMoneyCount.text = value
    }

    fun setPayCount(value: CharSequence) {
        binding.realPayCount.text = value
    }

    fun setAccountMsg(value: CharSequence) {
        binding.accountMsg.text = value
    }

    fun setOriginalPrice(charSequence: CharSequence) {
        binding.originalPrice.text = charSequence
    }
    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setOriginalPriceVisible(visibility:Int){
        binding.originalPrice.visibility = visibility
    }
}
