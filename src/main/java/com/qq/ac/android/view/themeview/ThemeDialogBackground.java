/*
 * A LinearLayout for dialog panels whose background is a themed rounded rectangle: popup
 * background fill, a 1-pixel text_color_3 border, and a corner radius read from XML in dp.
 * applyTheme rebuilds the drawable, and setBackgroundResource reapplies it, so a resource
 * background does not stay in place.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

public class ThemeDialogBackground extends LinearLayout {

    /**
     * Corner radius in dp; stays 0, giving square corners, when the view is built from code
     * without attributes.
     */
    private int radius = 0;

    public ThemeDialogBackground(Context context) {
        super(context);
        applyTheme("");
    }

    public ThemeDialogBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.Radius);
        // The attribute is read as a float and truncated, so 8.0 gives 8 dp and 6.5 becomes 6 dp;
        // an absent attribute gives 8.
        radius = (int) typedArray.getFloat(StyleableRes.Radius_radius, 8.0F);
        typedArray.recycle();

        applyTheme("");
    }

    public void applyTheme(String theme) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("popup_background_color")));
        drawable.setCornerRadius(ScreenUtils.dpToPxWithContext(
                FrameworkApplication.getInstance(), radius));
        drawable.setStroke(1, ContextCompat.getColor(getContext(),
                ThemeColors.colorMap.get("text_color_3")));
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

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // The resource is set first and then at once replaced by the themed drawable.
        super.setBackgroundResource(resid);
        applyTheme("");
    }
}
