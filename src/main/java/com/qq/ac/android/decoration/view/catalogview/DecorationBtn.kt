/*
 * Button-like row whose content setContent fills in: text, text color, an optional VIP icon, a
 * background drawable and a shared alpha.
 */
package com.qq.ac.android.decoration.view.catalogview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.qq.ac.android.decoration.databinding.ViewDecorationBtnBinding

class DecorationBtn : LinearLayout {
    /**
     * The layout is inflated into this view on the first use of binding, so the button has no
     * children until setContent runs.
     */
    private val bindingLazy = lazy {  ViewDecorationBtnBinding.inflate(LayoutInflater.from(context), this) }

    private val binding: ViewDecorationBtnBinding
        get() = bindingLazy.value

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setContent(text: String, @DrawableRes res: Int, color: Int = Color.WHITE, isVIP: Boolean = false, alpha: Float = 1.0f) {
        binding.textBtn.text = text
        binding.textBtn.setTextColor(color)
        binding.iconImg.visibility = if (isVIP) View.VISIBLE else View.GONE
        binding.root.setBackgroundResource(res)
        // Alpha applies only to the text and the icon; the background set from res keeps its own
        // alpha.
        binding.textBtn.alpha = alpha
        binding.iconImg.alpha = alpha
    }

}
