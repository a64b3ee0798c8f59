package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots for a ViewPager, one a page, centred in the view: the current page is drawn with
 * the select bitmap (or a filled dot while none is set), the others as grey dots. The pager may
 * wrap its pages, so a pager position counts modulo the page count. Each pager change is handed on
 * to the listener with the pager's own position.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dotRect = new RectF();
    private ViewPager viewPager;
    private OnPageChangeListener listener;
    private Bitmap selectBitmap;
    private int pageCount;
    private int selectedPos;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectBitmapResID(int resId) {
        selectBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Follows the pager from now on (a pager set before is left); pageCount is the number of
     * dots.
     */
    public void setViewPager(ViewPager pager, int pageCount) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        this.pageCount = pageCount;
        selectedPos = pageCount > 0 ? pager.getCurrentItem() % pageCount : 0;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        // Dots as wide as the view is high, one dot's width apart, the row centred.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float rowWidth = size * (pageCount * 2 - 1);
        float left = (getWidth() - rowWidth) / 2f;
        float top = getPaddingTop();
        for (int i = 0; i < pageCount; i++) {
            dotRect.set(left, top, left + size, top + size);
            if (i == selectedPos && selectBitmap != null) {
                paint.setAlpha(0xff);
                canvas.drawBitmap(selectBitmap, null, dotRect, paint);
            } else {
                paint.setColor(i == selectedPos ? 0xffffffff : 0x80cccccc);
                canvas.drawOval(dotRect, paint);
            }
            left += size * 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPos = pageCount > 0 ? position % pageCount : 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Marks a page as the current one, counted modulo the page count like a pager position.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pageCount > 0 ? pos % pageCount : 0;
        invalidate();
    }
}
