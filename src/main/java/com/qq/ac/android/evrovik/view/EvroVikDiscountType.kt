/*
 * Shows a discount label on a rounded, tinted background with an optional attention line, forwards
 * clicks to an inner click area, and can play a scale bounce. Each constructor inflates the bound
 * layout into this view and then sets the background, so any of them leaves the view ready for
 * setType and the animation.
 */
package com.qq.ac.android.evrovik.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.databinding.LayoutDiscountTypeBinding
import com.qq.ac.android.utils.ScreenUtils

class EvroVikDiscountType : ConstraintLayout {

    private val binding : LayoutDiscountTypeBinding

    constructor(context: Context): super(context) {
        binding = LayoutDiscountTypeBinding.inflate(
            LayoutInflater.from(context),// 第二個參數是父View
            this,// 第三個參數是否要把此View Add到Parent中
            true
        )
        // A new drawable with 4dp corners, converted to pixels, and a fixed color replaces the
        // background child's own background.
        val background = GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(4f).toFloat()
            setColor(resources.getColor(R.color.FFF6F5))
        }
        binding.discountTypeBg.background = background
    }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        binding = LayoutDiscountTypeBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        val background = GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(4f).toFloat()
            setColor(resources.getColor(R.color.FFF6F5))
        }
        binding.discountTypeBg.background = background
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        binding = LayoutDiscountTypeBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        val background = GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(4f).toFloat()
            setColor(resources.getColor(R.color.FFF6F5))
        }
        binding.discountTypeBg.background = background
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Listeners go to the inner discountClick view rather than to this layout, so only taps on
        // that area reach them.
        binding.discountClick.setOnClickListener(l)
    }

    fun setType(type: String?, attention: String? = null) {
        binding.discountTypeDesc.text = type
        // A null or empty attention string hides its view with GONE, so it takes no space.
        if (attention != null && attention.isNotEmpty()) {
            binding.tvDiscountAttention.visibility = View.VISIBLE
            binding.tvDiscountAttention.text = attention
        } else {
            binding.tvDiscountAttention.visibility = View.GONE
        }
    }

    //生成一个回弹的animation
    fun playBounceAnimation(listener: Animator.AnimatorListener) {
        // The animator has no target and only produces the values 1, 0.9, 1.1 and 1 over 500 ms.
        // Each update copies the value to this view's scaleX and scaleY. The listener is attached
        // before start, so it also receives the start event.
        val anim = ObjectAnimator.ofFloat(1f, 0.9f, 1.1f, 1f).apply {
            duration = 500
            addListener(listener)
            addUpdateListener {
                val value = it.animatedValue as Float
                scaleX = value
                scaleY = value
            }
        }
        anim.start()
    }
}
