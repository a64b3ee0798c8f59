/*
 * onMeasure builds lines and lineHeights together, and onLayout only replays them, so positions
 * come from the last measure pass. onLayout first clears every child's bounds and then places only
 * the children held in lines. As a result, GONE children and those cut off by maxLines end at zero
 * size. lines is replaced by a new list on each measure, so a list read before keeps the old
 * lines.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps its children left to right into lines, each child keeping its margins. With setMaxLines
 * only that many lines are shown: children that would start a further line are left out of the
 * layout. After each measure pass, lines holds the children of each shown line, in order.
 */
public class FilterFlowLayout extends ViewGroup {
    public List<List<View>> lines = new ArrayList<>();
    /**
     * This list runs parallel to lines: entry i is the height of line i, which is its tallest
     * slot.
     */
    private final List<Integer> lineHeights = new ArrayList<>();
    private int maxLines = Integer.MAX_VALUE;

    public FilterFlowLayout(Context context) {
        super(context);
    }

    public FilterFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The next measure pass rebuilds the lines under the new limit.
        requestLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width, no line wraps in practice.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        List<List<View>> newLines = new ArrayList<>();
        lineHeights.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        boolean full = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The non-empty test lets a child wider than the available space start its own line
            // instead of leaving an empty line behind.
            if (!line.isEmpty() && lineWidth + childWidth > available) {
                newLines.add(line);
                lineHeights.add(lineHeight);
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
                // Example: with maxLines 2, 500 px of space and 200 px slots, children 1 and 2
                // fill the first line, and child 3 closes it. Children 3 and 4 fill the second
                // line, and child 5 closes that one. Two lines are then held, so child 5 and every
                // child after it are left out.
                if (newLines.size() >= maxLines) {
                    full = true;
                    break;
                }
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // When the loop stopped for maxLines, the open line was just reset and is empty; otherwise
        // the last line is closed here.
        if (!full && !line.isEmpty()) {
            newLines.add(line);
            lineHeights.add(lineHeight);
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }
        lines = newLines;

        int totalHeight = 0;
        for (int height : lineHeights) {
            totalHeight += height;
        }
        // An exact width is taken as given. Otherwise the width is the widest line plus padding,
        // held within the spec by resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Only shown lines are counted, so children cut off by maxLines add no height.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children outside the shown lines get no room.
            getChildAt(i).layout(0, 0, 0, 0);
        }
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                // Margins offset the child inside its slot, and the next child starts after the
                // full slot.
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next line starts below this line's tallest slot.
            top += lineHeights.get(i);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params fail this check, so addView converts them through generateLayoutParams, and
        // the MarginLayoutParams casts hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // A MarginLayoutParams keeps its margins, while other params start with zero margins.
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    /** A child's size and margins within the flow. */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
