/*
 * Shows a number counting from a start value to an end value. The chainable setters store the two
 * bounds, and startAnimation runs a linear ValueAnimator that writes each step as the text.
 */
package com.qq.ac.android.view.themeview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView

class TScanNumAddTextView : TextView {
    private var startValue = 0
    private var endValue = 0

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setEndValue(endValue: Int): TScanNumAddTextView {
        this.endValue = endValue
        return this
    }

    fun setStartValue(startValue: Int): TScanNumAddTextView {
        this.startValue = startValue
        return this
    }

    /**
     * 启动一个数值递进的动画
     */
    fun startAnimation() {
        val animator = ValueAnimator.ofInt(startValue, endValue)
            .setDuration(if (endValue - startValue < 20) 1000L else 2000L)
        animator.addUpdateListener {
            setText(it.animatedValue.toString())
        }
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

}
