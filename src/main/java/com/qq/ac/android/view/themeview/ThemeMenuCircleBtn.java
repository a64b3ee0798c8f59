/*
 * A LinearLayout with a fixed colour parsed from a hex string and strongly rounded corners. Unlike
 * the other theme views, its colour does not come from ThemeColors, so applyTheme gives the same
 * background on every call.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ScreenUtils;

public class ThemeMenuCircleBtn extends LinearLayout {

    public ThemeMenuCircleBtn(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeMenuCircleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String requestName) {

        GradientDrawable gradientDrawableBack = new GradientDrawable();
        gradientDrawableBack.setColor(Color.parseColor("#404040"));
        // The 60dp radius is converted with the application instance, not the view's context.
        // GradientDrawable limits the radius to half the shorter side, so a short button gets
        // fully round ends.
        gradientDrawableBack.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 60));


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
