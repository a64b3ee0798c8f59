/*
 * Caps a ScrollView's measured height at a pixel limit read from layout attributes, by shrinking
 * the height spec before ScrollView measures. A view built with the context-only constructor keeps
 * a limit of 0 and is never capped.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.resources4.StyleableRes;

/**
 * 支持设置最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.MaxHeightScrollView);
        // Without the attribute the limit is Integer.MAX_VALUE, which no spec size exceeds, so the
        // view measures like a plain ScrollView.
        maxHeight = typedArray.getDimensionPixelSize(StyleableRes.MaxHeightScrollView_maxHeight, Integer.MAX_VALUE);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The parent's mode is kept. A limit of 300 turns AT_MOST 800 into AT_MOST 300 and EXACTLY
        // 800 into EXACTLY 300, and specs at or below the limit pass through unchanged.
        if (maxHeight > 0 && maxHeight < heightSpecSize) {
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightSpecMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
