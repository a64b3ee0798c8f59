/*
 * A LinearLayout with a flat background coloured from the divider_color key of
 * ThemeColors.colorMap and corners rounded by 2dp. applyTheme rebuilds the drawable on each call,
 * so it uses whatever resource id the map holds at that moment.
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

public class ThemeMsgLinearlayoyt extends LinearLayout {
    public ThemeMsgLinearlayoyt(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeMsgLinearlayoyt(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String requestName) {

        GradientDrawable gradientDrawableBack = new GradientDrawable();
        gradientDrawableBack.setColor(ContextCompat.getColor(getContext(), com.qq.ac.android.utils.ThemeColors.colorMap.get("divider_color")));
        // The radius is converted with the application instance rather than this view's context.
        gradientDrawableBack.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 2));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(gradientDrawableBack);
        } else {
            setBackground(gradientDrawableBack);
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
