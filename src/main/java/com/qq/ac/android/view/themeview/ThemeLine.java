/*
 * A plain View whose whole background is painted with the line_color entry of
 * ThemeColors.colorMap; both constructors apply it, and applyTheme can be called again to reread
 * that entry.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

public class ThemeLine  extends View {
    public ThemeLine(Context context) {
        super(context);
        applyTheme("");
    }


    public ThemeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String requestName) {
        // The map value goes to ContextCompat.getColor, so it must be a colour resource id, not a
        // colour int.
        setBackgroundColor(ContextCompat.getColor(getContext(), ThemeColors.colorMap.get("line_color")));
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
