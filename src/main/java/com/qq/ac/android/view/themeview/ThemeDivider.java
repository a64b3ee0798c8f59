/*
 * A plain View painted in the theme's divider colour at construction and on each applyTheme call;
 * the theme argument is not read, so the colour always comes from the divider_color entry of
 * ThemeColors.colorMap.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

public class ThemeDivider extends View {

    public ThemeDivider(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String theme) {
        setBackgroundColor(ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("divider_color")));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
