/*
 * Gives a ScrollView a rounded GradientDrawable background whose fill is picked by backgroundType
 * and whose corner radius is backgroundRadius in dp, with an optional alpha. The XML constructor
 * reads type and radius from the LayoutBackground attributes before calling applyBackground. The
 * one-argument constructor uses the defaults, type 1 and radius 0.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

/**
 * Description : ScrollView的样式支持
 * categories : custom view,theme
 */

public class ThemeScrollView extends ScrollView {
    /**
     * Codes 1 to 4 select background, red, green or grey; any other code leaves the drawable with
     * no color and no corner radius.
     */
    private int backgroundType = 1;
    private int backgroundRadius;
    /**
     * Alpha in 0..255 applied after the background is set; -1 skips it.
     */
    private int alpha = -1;

    public ThemeScrollView(Context context) {
        super(context);
        applyBackground("");
    }

    public void applyBackground(String disableReson) {
        GradientDrawable comeDrawable = new GradientDrawable();
        switch (backgroundType) {
            case 1:
                comeDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor()));
                // The dp-to-pixel conversion uses the application instance, not this view's
                // context.
                comeDrawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), backgroundRadius));
                break;
            case 2:
                comeDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorRed()));
                comeDrawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), backgroundRadius));
                break;
            case 3:
                comeDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGreen()));
                comeDrawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), backgroundRadius));
                break;
            case 4:
                comeDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGrey()));
                comeDrawable.setCornerRadius(ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), backgroundRadius));
                break;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(comeDrawable);
        } else {
            setBackground(comeDrawable);
        }
        // mutate keeps the alpha on this drawable instance; values outside 0..255 leave it fully
        // opaque.
        if (alpha >= 0 && alpha <= 255) {
            this.getBackground().mutate().setAlpha(alpha);
        }
    }

    public ThemeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableRes.LayoutBackground);
        // Floats are cast to int, so 2.9 becomes 2.
        backgroundRadius = (int) ta.getFloat(StyleableRes.LayoutBackground_background_radius, 0);
        backgroundType = (int) ta.getFloat(StyleableRes.LayoutBackground_background_type, 1);
        // Called before recycle, but applyBackground reads only the fields, not the TypedArray.
        applyBackground("");
        ta.recycle();
    }
}
