/*
 * Paints a RelativeLayout with the theme divider color as a plain background color. Both
 * constructors apply it, and applyBackground can be called again to reapply it.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

/**
 * Description : 分割栏的样式
 * categories : custom view,theme
 */

public class ThemeSecondBar extends RelativeLayout {

    public ThemeSecondBar(Context context) {
        super(context);
        applyBackground("");
    }

    public void applyBackground(String disableReson) {
        // Runs after the super constructor, so it replaces any background that came from XML
        // attributes.
        this.setBackgroundColor(ContextCompat.getColor(getContext(), ThemeColors.getDividerColor()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public ThemeSecondBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground("");
    }
}
