/*
 * onMeasure and onLayout walk the children in the same order with the same wrap test. onMeasure
 * adds up line sizes, and onLayout places children at running x and y offsets; GONE children take
 * no space in either pass. A child's slot is its measured size plus its margins. A line wraps when
 * the next slot would pass the width inside the padding. setChildViews and its two aliases replace
 * the children, while addViews appends.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its children out left to right, starting a new line when the next child does not fit in
 * the width; each line is as tall as its tallest child. Children keep their margins.
 */
public class DynamicLayout extends ViewGroup {

    public DynamicLayout(Context context) {
        super(context);
    }

    public DynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the children with the given views.
     */
    public void setChildViews(List<? extends View> viewList) {
        // The old children are removed first, so the new children follow the list's order.
        removeAllViews();
        addViews(viewList);
    }

    public void setViews(List<? extends View> viewList) {
        setChildViews(viewList);
    }

    public void setChildren(List<? extends View> viewList) {
        setChildViews(viewList);
    }

    /**
     * Adds the views after the present children; a view still held by another parent is taken
     * from it first.
     */
    public void addViews(List<? extends View> viewList) {
        for (View v : viewList) {
            // addView rejects a view that already has a parent, so the view is detached from its
            // old parent first.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width the limit is Integer.MAX_VALUE, so in practice no line wraps
        // and all children share one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child is measured against the whole spec,
            // whatever room is left on its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: with 300 px inside the padding and slots of 120, 120 and 120, the third
            // slot gives 360 > 300. The first line closes at 240, and the third child opens a
            // second line. The lineWidth > 0 test lets a child wider than the whole width start a
            // line alone instead of leaving an empty line behind.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last line is never closed inside the loop, so it is counted here, and padding is
        // added once on each axis.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > padding left means the line already holds a child; this is the same test as
            // lineWidth > 0 in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Other params fail this check, so addView converts them through generateLayoutParams, and
        // the MarginLayoutParams casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }
}
