package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it reaches the top or the bottom of its content and,
 * once scrolling has settled, the offset it stopped at, so that content below can load lazily.
 */
public class LazyScrollView extends ScrollView {

    /** How long the offset must stay unchanged before the scroll counts as stopped. */
    private static final long STOP_DELAY_MS = 100;

    private OnScrollListener onScrollListener;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (onScrollListener != null) {
                onScrollListener.onScrollStop(getScrollY());
            }
        }
    };

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollListener {
        void onBottom();

        void onTop();

        void onScrollStop(int y);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** The scrolled content: the view's only child, or null before it has one. */
    public View getView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        View content = getView();
        if (t <= 0) {
            onScrollListener.onTop();
        } else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
            onScrollListener.onBottom();
        }
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}
