/*
 * Gives a RelativeLayout a two-state background: the theme background color normally and the theme
 * pressed color while pressed. Both constructors call applyStateBackground, which builds the two
 * GradientDrawables, wraps them in a StateListDrawable and installs it.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

/**
 * Description : 带按压状态的布局背景
 * categories : custom view,theme
 */

public class ThemeRelativeLayoutClick extends RelativeLayout {
    public ThemeRelativeLayoutClick(Context context) {
        super(context);
        applyStateBackground("");
    }

    public void applyStateBackground(String disableReson) {
        GradientDrawable comeDrawable = new GradientDrawable();
        // The ThemeColors getters are called on every invocation rather than cached in fields.
        comeDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor()));

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColorPress()));

        StateListDrawable stateDrawable = new StateListDrawable();
        // The first entry matches only when state_pressed is absent, and the second only when it
        // is present, so exactly one drawable is shown at a time.
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, comeDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(stateDrawable);
        } else {
            setBackground(stateDrawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public ThemeRelativeLayoutClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStateBackground("");
    }
}
