/*
 * Arranges visible children left to right in rows, wrapping to a new row when the next child would
 * cross the right padding, and can limit itself to the first row. onMeasure and onLayout repeat
 * the same wrapping walk, so the row breaks they compute must stay in step. onMeasure sizes the
 * view; onLayout places the children and records the row count and whether a child was cut off.
 * collapse and expand switch the state and request a new measure and layout pass.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.AppStyleables;

public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbours in a row; mVerticalSpacing is the gap between rows. The
     * one-argument constructor leaves both at 0.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private static final int DEFAULT_HORIZONTAL_SPACING = 5;
    private static final int DEFAULT_VERTICAL_SPACING = 5;
    /**
     * Holds State.COLLAPSED or State.EXPANDED; the measure and layout loops compare it directly
     * against 0, which is COLLAPSED.
     */
    private int state = State.COLLAPSED;
    /**
     * Recomputed on every onLayout, so read it through getShowMoreBtn only after a layout pass.
     */
    private boolean mShowMore = false;
    private int mCollapseMaxLine = 1;
    private int mLineSize = 1;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.FlowLayout);
        try {
            // When the attribute is absent, the defaults of 5 are taken as raw pixels, not dp.
            mHorizontalSpacing = a.getDimensionPixelSize(
                    AppStyleables.FlowLayout_horizontal_spacing, DEFAULT_HORIZONTAL_SPACING);
            mVerticalSpacing = a.getDimensionPixelSize(
                    AppStyleables.FlowLayout_vertical_spacing, DEFAULT_VERTICAL_SPACING);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    //设置折叠状态的最大行数
    public void setCollapseMaxLine(int maxLine) {
        mCollapseMaxLine = maxLine;
    }

    //折叠
    public void collapse() {
        state = State.COLLAPSED;
        requestLayout();
    }

    //展开
    public void expand() {
        state = State.EXPANDED;
        requestLayout();
    }

    public int getState() {
        return state;
    }

    // 是否展示showMore按钮，控制按钮的可见性
    public boolean getShowMoreBtn() {
        return mShowMore;
    }

    // 已布局的行数
    public int getLineSize() {
        return mLineSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width spec this is 0, so every child takes the overflow branch
        // below.
        int width = resolveSize(0, widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                lineHeight = Math.max(childHeight, lineHeight);
                // childLeft already includes the trailing spacing after the previous child.
                // Example: width 300, padding 10, spacing 5, children 100 wide: the first child
                // sits at 10; the second tests 115+100+10=225, fits and sits at 115; the third
                // tests 220+100+10=330 > 300 and wraps.
                if (childLeft + childWidth + paddingRight > width) {
                    if (state == 0) {  //如果是折叠状态
                        // When collapsed, measuring stops at the first overflow, so the height
                        // covers the first row only.
                        break;
                    }
                    childLeft = paddingLeft;
                    childTop += mVerticalSpacing + lineHeight;
                    lineHeight = childHeight;
                }
                childLeft += childWidth + mHorizontalSpacing;

            }
        }
        // The height is the top of the last row plus its tallest child plus bottom padding,
        // bounded by the height spec.
        int height = resolveSize(childTop + lineHeight + paddingBottom, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int row = 1;
        // Reset on each pass and set again below only when collapsed mode drops a child.
        mShowMore = false;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                lineHeight = Math.max(childHeight, lineHeight);
                if (childLeft + childWidth + paddingRight > width) {
                    if (state == 0) {  //如果是折叠状态
                        if (i + 1 <= childCount) { //多折出一个就显示"展开"按钮
                            // When collapsed and a child does not fit, neither it nor any later
                            // child is laid out, and this flag reports the cut.
                            mShowMore = true;
                        }
                        break;
                    }
                    childLeft = paddingLeft;
                    childTop += mVerticalSpacing + lineHeight;
                    lineHeight = childHeight;
                    row++;
                }
                // Written only for children that are laid out, so with no visible children the
                // value from the previous pass remains.
                mLineSize = row;  //记录行数
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                childLeft += childWidth + mHorizontalSpacing;
            }
        }
    }

    /**
     * Integer values for state, as returned by getState.
     */
    public interface State {
        int COLLAPSED = 0;  // 折叠
        int EXPANDED = 1;   // 展开

    }
}
