/*
 * A horizontal scroll view that follows its own touch events to know whether a finger is down. It
 * passes that flag, with the offsets, to its single listener on every scroll change. Two public
 * getters expose the protected scroll offset and range.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports each scroll change to its listener, telling whether the
 * user's finger was on it at the time.
 */
public class ObservableScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt, boolean isUser);
    }

    private OnScrollListener onScrollListener;
    /**
     * This is true from a down or move event until an up or cancel event. Scrolls that happen
     * after the finger lifts, such as a fling, report false.
     */
    private boolean isTouching = false;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * These public wrappers let a listener compare the current offset with the total scroll range.
     */
    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The flag is updated before the superclass handles the event. As a result, a scroll
        // caused by a move already reports true, and on the up event it already reports false.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // When no listener is set, the change goes only to the superclass.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, l, t, oldl, oldt, isTouching);
        }
    }
}
