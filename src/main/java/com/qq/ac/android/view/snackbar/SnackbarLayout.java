/*
 * A rounded, nearly opaque RelativeLayout used as a snackbar container that forwards layout
 * changes and window attach and detach events to at most one listener of each kind. The background
 * is built in the constructor from the theme's snackbar color, with 5dp corners and alpha 242. The
 * package-private setters replace any earlier listener, and passing null turns that callback off.
 */
package com.qq.ac.android.view.snackbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;

public class SnackbarLayout extends RelativeLayout {
    private LayoutChangeListener layoutChangeListener;
    private AttachStateListener attachStateListener;

    public SnackbarLayout(Context context) {
        this(context, null);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground("");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // Exceptions from the superclass layout or from the listener are swallowed, so a
            // failing callback cannot break the layout pass.
            super.onLayout(changed, l, t, r, b);
            // The listener fires only when the bounds actually changed, not on every layout.
            if (changed && layoutChangeListener != null) {
                layoutChangeListener.onLayoutChanged(this, l, t, r, b);
            }
        } catch (Exception e) {
            // layout failures are ignored
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback runs after the superclass call, so the view is already attached when the
        // listener sees it.
        if (attachStateListener != null) {
            attachStateListener.onViewAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachStateListener != null) {
            attachStateListener.onViewDetached(this);
        }
    }

    void setOnLayoutChangeListener(LayoutChangeListener onLayoutChangeListener) {
        this.layoutChangeListener = onLayoutChangeListener;
    }

    void setOnAttachStateChangeListener(AttachStateListener listener) {
        this.attachStateListener = listener;
    }

    public void applyBackground(String s) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(ContextCompat.getColor(getContext(), ThemeColorUtil.getSnackbarBackgroundColor()));
        gd.setCornerRadius(ScreenUtil.dp2px(ComicApplication.getInstance(), 5.0f));
        // Below API 16 only setBackgroundDrawable exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(gd);
        } else {
            setBackground(gd);
        }
        // Alpha 242 of 255 is about 95% opacity. mutate() keeps this alpha change on this view's
        // own drawable state.
        getBackground().mutate().setAlpha(242);
    }

    interface LayoutChangeListener {
        void onLayoutChanged(View child, int left, int top, int right, int bottom);
    }

    interface AttachStateListener {
        void onViewAttached(View view);

        void onViewDetached(View view);
    }
}
