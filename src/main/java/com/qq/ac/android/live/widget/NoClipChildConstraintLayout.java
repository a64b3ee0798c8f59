/*
 * ConstraintLayout that measures with an unconstrained width, so its content can grow wider than
 * the space the parent offers, while height still follows the parent's spec.
 */
package com.qq.ac.android.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class NoClipChildConstraintLayout extends ConstraintLayout {
    public NoClipChildConstraintLayout(Context context) {
        super(context);
    }

    public NoClipChildConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClipChildConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's width spec is discarded, so any exact or at-most width the parent passes has no
     * effect on this measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度以UNSPECIFIED测量，不受父布局宽度限制
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
    }
}
