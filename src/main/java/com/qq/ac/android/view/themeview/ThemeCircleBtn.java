/*
 * A LinearLayout drawn as a rounded pill: each applyTheme call builds a fresh GradientDrawable
 * from the theme's popup background and line colours and installs it as the background, replacing
 * any earlier one.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

public class ThemeCircleBtn extends LinearLayout {

    public ThemeCircleBtn(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeCircleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String theme) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("popup_background_color")));
        // Stroke width is 1 pixel, not dp.
        drawable.setStroke(1, ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("line_color")));
        // 60 dp is converted through the application instance; GradientDrawable limits a corner
        // radius to half the shorter side, so on a view under 120 dp tall the ends are
        // semicircles.
        drawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication
                .getInstance(), 60.0F));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable for
        // the same effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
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
}
