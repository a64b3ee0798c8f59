package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with a FastScroller thumb at its right edge: dragging the thumb scrolls the list to the
 * same fraction of its items, and the list does not scroll by itself while the thumb is dragged.
 */
public class FastScrollRecyclerView extends RecyclerView {

    /** Told when a thumb drag starts and ends. */
    public interface DragCallback {
        void onDragStart();

        void onDragEnd();
    }

    private FastScroller fastScroller;
    private int lastX;
    private int lastY;
    private int initialY;

    /** False while the thumb is dragged; the list then ignores its own scroll gestures. */
    boolean scrollable = true;

    public FastScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fastScroller = new FastScroller(context, this, attrs);
    }

    /** Scrolls to the item at this fraction (0 to 1) of the list and moves the thumb with it. */
    public void setScrollFraction(float fraction) {
        Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            scrollToPosition(Math.round(fraction * (count - 1)));
        }
        fastScroller.setThumbPosition(getWidth() - fastScroller.getThumbWidth(),
                (int) (fraction * (getHeight() - fastScroller.getThumbHeight())));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range > 0 && !fastScroller.isDragging()) {
            float fraction = computeVerticalScrollOffset() / (float) range;
            fastScroller.setThumbPosition(getWidth() - fastScroller.getThumbWidth(),
                    (int) (fraction * (getHeight() - fastScroller.getThumbHeight())));
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        fastScroller.drawNormalThumb(c);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleThumbTouch(e);
        return fastScroller.isDragging() || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        handleThumbTouch(e);
        if (fastScroller.isDragging() || !scrollable) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    private void handleThumbTouch(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            initialY = y;
        }
        fastScroller.onTouchEvent(e, lastX, lastY, initialY, null);
    }
}
