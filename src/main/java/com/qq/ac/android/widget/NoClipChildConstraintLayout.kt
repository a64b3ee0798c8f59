/*
 * A ConstraintLayout whose width is measured as unspecified on every pass, so children can size
 * wider than the width the parent offers, while the height spec is passed through unchanged.
 */
package com.qq.ac.android.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class NoClipChildConstraintLayout : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure width without constraint so children are not clipped horizontally
        val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                            0,
                            MeasureSpec.UNSPECIFIED
                        )
        // The measured width then comes from ConstraintLayout's own handling of an unspecified
        // spec.
        super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
    }
}
