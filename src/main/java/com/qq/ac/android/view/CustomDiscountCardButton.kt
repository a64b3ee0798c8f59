/*
 * setData picks one of two setters by the content's view type. Each setter hides the other state's
 * layout and background before showing its own, so a button switched between cards never shows
 * both. Text sizes are read from the open getters on each setter call and applied in sp, so a
 * subclass resizes text by overriding only a getter.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.ac_base_component.databinding.ViewCustomDiscountCardButtonBinding
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * The discount card button under a cover: a card still to be received (view type "1", reported as
 * "get") shows the receive group, any other card the countdown group; both show the button's
 * title and description. Subclasses change the font sizes and the layout after each setter.
 */
open class CustomDiscountCardButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated into this view once, at construction, so the setters only change the
     * visibility, size and text of views that already exist.
     */
    protected val binding: ViewCustomDiscountCardButtonBinding =
        ViewCustomDiscountCardButtonBinding.inflate(LayoutInflater.from(context), this)

    open fun getCountdownTitleFontSize(): Int = 12

    open fun getCountdownDiscountFontSize(): Int = 10

    open fun getReceiveTitleFontSize(): Int = 12

    fun setData(contentData: DySubViewActionBase, buttonsData: ButtonsData) {
        // A missing view, or any type other than "1", goes to the countdown state.
        if (contentData.view?.type == "1") {
            setReceiveButton(buttonsData)
        } else {
            setCountDownButton(buttonsData)
        }
    }

    open fun setCountDownButton(contentData: ButtonsData) {
        binding.layoutReceive.visibility = View.GONE
        binding.bgDiscount.visibility = View.GONE
        binding.layoutCountdown.visibility = View.VISIBLE
        binding.bgCountdownDiscount.visibility = View.VISIBLE
        binding.tvCountdownTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCountdownTitleFontSize().toFloat())
        binding.tvCountdownTitle.text = contentData.title
        binding.tvCountdownDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCountdownDiscountFontSize().toFloat())
        binding.tvCountdownDiscount.text = contentData.description
    }

    open fun setReceiveButton(contentData: ButtonsData) {
        binding.layoutCountdown.visibility = View.GONE
        binding.bgCountdownDiscount.visibility = View.GONE
        binding.layoutReceive.visibility = View.VISIBLE
        binding.bgDiscount.visibility = View.VISIBLE
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getReceiveTitleFontSize().toFloat())
        binding.tvTitle.text = contentData.title
        // The receive description keeps the text size from its layout, because no getter sets it.
        binding.tvDiscount.text = contentData.description
    }

    fun setClickListener(listener: View.OnClickListener?) {
        // The listener is set on the whole button, so a tap anywhere reaches it in either state.
        setOnClickListener(listener)
    }
}
