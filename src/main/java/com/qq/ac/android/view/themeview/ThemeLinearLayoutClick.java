/*
 * A LinearLayout whose background changes colour while pressed. It uses a StateListDrawable over
 * two flat GradientDrawables coloured from the background_color and background_color_press keys of
 * ThemeColors.colorMap. applyTheme builds and installs it from both constructors; the framework
 * then switches the state, so this class needs no touch handling.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

public class ThemeLinearLayoutClick extends LinearLayout {
    public ThemeLinearLayoutClick(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeLinearLayoutClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme("");
    }

    public void applyTheme(String requestName) {

        GradientDrawable gradientDrawableBack = new GradientDrawable();
        gradientDrawableBack.setColor(ContextCompat.getColor(getContext(), com.qq.ac.android.utils.ThemeColors.colorMap.get("background_color")));

        GradientDrawable gradientDrawablePress = new GradientDrawable();
        gradientDrawablePress.setColor(ContextCompat.getColor(getContext(), com.qq.ac.android.utils.ThemeColors.colorMap.get("background_color_press")));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The not-pressed entry matches every state without pressed, and the pressed entry matches
        // the rest. Because the two sets never overlap, their order does not change the result.
        // The pressed colour shows only when the layout receives the pressed state, for example
        // when it is clickable.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, gradientDrawableBack);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawablePress);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(stateListDrawable);
        } else {
            setBackground(stateListDrawable);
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
