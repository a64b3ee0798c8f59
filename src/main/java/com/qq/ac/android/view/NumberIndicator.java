/*
 * Draws a page counter such as "3 / 10" near the top-left of the view and keeps it in step with a
 * ViewPager. setViewPager installs this view as the pager's page change listener and stores the
 * total count. Page selections then update currentPos and trigger a redraw, and scroll and state
 * events are passed on to an optional NumberPageListener. With needStroke set, the text is drawn
 * twice, white bold and stroked, then black on top, so it has an outline.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.utils.DisplayUtils;

public class NumberIndicator extends View implements ViewPager.OnPageChangeListener {
    private NumberPageListener pageListener;
    /**
     * Base unit of 3dp; the text baseline sits at 4 units and the default height is 5 units.
     */
    private int paddingPx;

    private int currentPos;
    private ViewPager viewPager;
    /**
     * Used by onMeasure as the default width in pixels; it is 0 until setViewPager sets it to 160.
     */
    private int baseDpi;
    private int pageCount;
    private int measuredWidth;
    private boolean needStroke = false;

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paddingPx = dpToPx(getContext(), 3);
        setLabel("");
    }


    public interface NumberPageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel. Example: 3dp at
        // density 2.75 is 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int paddingLeft = 10;
        int paddingBottom = paddingPx * 4;
        // White bold stroked text is drawn first, then black fill at the same spot, so a white
        // outline shows around the black digits.
        if (needStroke) {
            paint.setColor(0xffffffff);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            applyTextSize(paint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(true);// 设置是否为粗体文字
            paint.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
            canvas.drawText(String.valueOf(currentPos + 1) + " / " + pageCount, paddingLeft, paddingBottom, paint);
            paint.setColor(0xff000000);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(0);
            applyTextSize(paint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(false);// 设置是否为粗体文字
            canvas.drawText(String.valueOf(currentPos + 1) + " / " + pageCount, paddingLeft, paddingBottom, paint);
        } else {
            paint.setColor(0xffffffff);
            paint.setStrokeWidth(0);
            paint.setAntiAlias(true);
            applyTextSize(paint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(false);// 设置是否为粗体文字
            canvas.drawText(String.valueOf(currentPos + 1) + " / " + pageCount, paddingLeft, paddingBottom, paint);
        }
    }

    private void applyTextSize(Paint paint) {
        // Text size in raw pixels, 45 or 32, chosen by whether DisplayUtils reports a screen wider
        // than 720.
        if (DisplayUtils.getScreenWidth() > 720) {
            paint.setTextSize(45);
        } else {
            paint.setTextSize(32);
        }
    }

    public void setNeedStroke(boolean need) {
        needStroke = need;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Base on base dpi
        measuredWidth = measureDimension(widthMeasureSpec, baseDpi);
        int measuredHeight = measureDimension(heightMeasureSpec, paddingPx * 5);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureDimension(int measureSpec, int defaultHeight) {
        int result = defaultHeight;

        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        // AT_MOST caps the default at the size offered and EXACTLY takes the offered size.
        // UNSPECIFIED falls through and keeps the default.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultHeight, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // The redraw is requested only when a listener is set.
            postInvalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageCount > 0) {
            // Wrapping by pageCount maps pager positions beyond the count back into range.
            // Example: position 12 with count 5 gives currentPos 2, which is shown as "3 / 5".
            currentPos = position % pageCount;
            if (pageListener != null) {
                pageListener.onPageSelected(currentPos);
            }
            postInvalidate();
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
            postInvalidate();
        }
    }

    public void setViewPager(ViewPager viewPager, int count) {
        this.viewPager = viewPager;
        // setOnPageChangeListener replaces any single listener already set on the pager, rather
        // than adding to a list.
        viewPager.setOnPageChangeListener(this);
        this.pageCount = count;
        this.baseDpi = 160;
        invalidate();
    }

    public void setOnPageChangeListener(NumberPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getSelectedPos() {
        return currentPos;
    }

    public void setSelectedPos(int pos) {
        this.currentPos = pos;
        invalidate();
    }

    public void setLabel(String label) {
        invalidate();
    }

}
