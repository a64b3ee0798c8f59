/*
 * Draws a row of page dots for a ViewPager whose pages fall into up to six consecutive groups,
 * showing only the dots of the group that holds the current page. setViewPager stores the
 * cumulative group end positions and makes this view the pager's page-change listener.
 * onPageSelected maps each absolute position to a group size (pageCount) and an offset inside it
 * (currentPosition), recomputes contentWidth and redraws. onMeasure and onDraw size and centre the
 * row from those fields, and pager callbacks are forwarded to an optional IndicatorListener.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.R;

public class EmotionCircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private int pageCount;
    private ViewPager viewPager;
    private IndicatorListener listener;
    private int totalCount;
    /**
     * Exclusive end positions of the first five groups, expected in ascending order; the sixth
     * group runs from fifthGroupEnd to totalCount.
     */
    private int firstGroupEnd;
    private int secondGroupEnd;
    private int thirdGroupEnd;
    private int fourthGroupEnd;
    private int fifthGroupEnd;
    private int currentPosition;
    private int dotRadius;
    private int dotSpacing;
    /**
     * Width the dot row needs; set only in onPageSelected, so it stays 0 until setViewPager runs.
     */
    private int contentWidth;
    private int viewWidth;

    public EmotionCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounded pixel sizes: at density 2 the radius is 6 px and the spacing 12 px.
        this.dotRadius = dpToPx(this.getContext(), 3.0F);
        this.dotSpacing = dpToPx(this.getContext(), 6.0F);
        this.refresh("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // Centres contentWidth inside viewWidth from the last measure pass, then shifts by one
        // radius because circles are drawn from their centre.
        int lastLeft = (this.viewWidth - this.contentWidth) / 2 + this.dotRadius;
        int lastTop = this.dotRadius;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // With pageCount 0, as before setViewPager, nothing is drawn and the modulo below is never
        // evaluated.
        for(int i = 0; i < this.pageCount; ++i) {
            // After onPageSelected the position is already inside the group; the modulo matters
            // after setSelectedPos, which stores a raw position.
            boolean active = this.currentPosition % this.pageCount == i;
            if(active) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.getResources().getColor(R.color.new_orange));
                // The pill spans from half a radius left of the cursor to two spacings right of
                // it, over the full dot height, with fixed 12 px corners; the cursor then moves on
                // by one radius plus three spacings.
                canvas.drawRoundRect(new RectF((float)(lastLeft - (this.dotRadius >> 1)), (float)(lastTop - this.dotRadius), (float)(this.dotSpacing * 2 + lastLeft), (float)(lastTop + this.dotRadius)), 12.0F, 12.0F, paint);
                lastLeft += this.dotRadius + this.dotSpacing * 3;
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.getResources().getColor(R.color.white));
                canvas.drawCircle((float)lastLeft, (float)lastTop, (float)(this.dotRadius - 1), paint);
                paint.setColor(this.getResources().getColor(R.color.black_3));
                // The style stays STROKE afterwards. Both branches set FILL again before drawing.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle((float)lastLeft, (float)lastTop, (float)this.dotRadius, paint);
                // Each plain dot advances the cursor by its diameter plus one spacing.
                lastLeft += this.dotRadius * 2 + this.dotSpacing;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.viewWidth = this.measureDimension(widthMeasureSpec, this.contentWidth);
        int viewHeight = this.measureDimension(heightMeasureSpec, this.dotRadius * 2);
        this.setMeasuredDimension(this.viewWidth, viewHeight);
    }

    /**
     * EXACTLY and unknown modes keep the parent's size, AT_MOST caps the content size by it, and
     * UNSPECIFIED takes the content size; e.g. content 132 px under AT_MOST 100 gives 100.
     */
    private int measureDimension(int measureSpec, int contentSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        switch(specMode) {
            case MeasureSpec.EXACTLY:
            default:
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(contentSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = contentSize;
        }

        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(this.listener != null) {
            this.listener.onIndicatorScrolled(position, positionOffset, positionOffsetPixels);
            this.postInvalidate();
        }

    }

    @Override
    public void onPageSelected(int position) {
        // The raw position is passed to the listener modulo totalCount, which must then be
        // nonzero; the group chain below replaces it with the offset inside the group.
        this.currentPosition = position;
        if(this.listener != null) {
            this.listener.onIndicatorSelected(position % this.totalCount);
        }

        // Picks the first group whose end lies beyond the position; e.g. ends 10 and 16 with
        // position 12 give pageCount 6 and currentPosition 2. A position at or past fifthGroupEnd
        // needs totalCount above fifthGroupEnd, since that group size is the divisor.
        if(position < this.firstGroupEnd) {
            this.pageCount = this.firstGroupEnd;
            this.currentPosition = position % this.firstGroupEnd;
        } else if(position < this.secondGroupEnd) {
            this.pageCount = this.secondGroupEnd - this.firstGroupEnd;
            this.currentPosition = (position - this.firstGroupEnd) % (this.secondGroupEnd - this.firstGroupEnd);
        } else if(position < this.thirdGroupEnd) {
            this.pageCount = this.thirdGroupEnd - this.secondGroupEnd;
            this.currentPosition = (position - this.secondGroupEnd) % (this.thirdGroupEnd - this.secondGroupEnd);
        } else if(position < this.fourthGroupEnd) {
            this.pageCount = this.fourthGroupEnd - this.thirdGroupEnd;
            this.currentPosition = (position - this.thirdGroupEnd) % (this.fourthGroupEnd - this.thirdGroupEnd);
        } else if(position < this.fifthGroupEnd) {
            this.pageCount = this.fifthGroupEnd - this.fourthGroupEnd;
            this.currentPosition = (position - this.fourthGroupEnd) % (this.fifthGroupEnd - this.fourthGroupEnd);
        } else {
            this.pageCount = this.totalCount - this.fifthGroupEnd;
            this.currentPosition = (position - this.fifthGroupEnd) % (this.totalCount - this.fifthGroupEnd);
        }

        // Spacing times (n + 2) plus diameter times (n + 1); with radius 6, spacing 12 and n = 4
        // this is 72 + 60 = 132 px. Only a redraw is posted, so the measured viewWidth is not
        // recalculated here.
        this.contentWidth = this.dotSpacing * (this.pageCount + 2) + this.dotRadius * 2 * (this.pageCount + 1);
        this.postInvalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(this.listener != null) {
            this.listener.onIndicatorStateChanged(state);
            this.postInvalidate();
        }

        // State 0 is ViewPager's idle state: once scrolling settles on an auto-scrolling pager,
        // its auto scroll is started again.
        if(state == 0 && this.viewPager != null && this.viewPager instanceof AutoScrollViewPager) {
            ((AutoScrollViewPager)this.viewPager).startAutoScroll();
        }

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 2.75 is 8.25
     * + 0.5, which gives 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void setViewPager(ViewPager view, int totalCount, int firstGroupEnd, int secondGroupEnd, int thirdGroupEnd, int fourthGroupEnd, int fifthGroupEnd) {
        this.viewPager = view;
        // Uses the pager's single-listener setter, so it replaces whatever listener was set
        // through it before.
        this.viewPager.setOnPageChangeListener(this);
        this.totalCount = totalCount;
        this.firstGroupEnd = firstGroupEnd;
        this.secondGroupEnd = secondGroupEnd;
        this.thirdGroupEnd = thirdGroupEnd;
        this.fourthGroupEnd = fourthGroupEnd;
        this.fifthGroupEnd = fifthGroupEnd;
        // Selecting 0 sets pageCount and contentWidth for the first group before any page change
        // arrives.
        this.onPageSelected(0);
    }

    public void setOnPageChangeListener(IndicatorListener listener) {
        this.listener = listener;
    }

    public void setSelectedPos(int pos) {
        // Marks a dot in the first group without recomputing contentWidth, so the row keeps the
        // width of the last selected group.
        this.currentPosition = pos;
        this.pageCount = this.firstGroupEnd;
        this.invalidate();
    }

    public void refresh(String page) {
        this.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Receives the pager callbacks this view forwards: the selected position arrives modulo
     * totalCount, and the scroll values arrive unchanged.
     */
    public interface IndicatorListener {
        void onIndicatorStateChanged(int state);

        void onIndicatorSelected(int position);

        void onIndicatorScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
