/*
 * Builds a RelativeLayout background as a GradientDrawable whose fill color, corner radii, stroke
 * and alpha come from integer type codes and sizes set in XML or through setters. Both
 * constructors fill the color tables first and then call updateBackground. updateBackground
 * creates a fresh drawable, applies fill, corners and stroke in that order, and installs it
 * through setThemeBackground. Every setter stores one field and rebuilds the whole drawable, so
 * nothing from an earlier drawable carries over.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

import resources.StyleableResources;

import java.util.HashMap;

/**
 * Description : 可以通过xml设置圆角、背景色、描边色
 * categories : custom view,theme
 */

public class ThemeRelativeLayout extends RelativeLayout {

    /**
     * Fill color code. 14 gets a fixed literal color; other codes are looked up in
     * colorsByTypeExtended. The default 1 maps to the theme background color.
     */
    private int backgroundType = 1;
    /**
     * Uniform corner radius in dp; any nonzero value overrides the four per-corner fields.
     */
    private int backgroundRadius;
    /**
     * Background alpha in 0..255; -1 or any out-of-range value means no alpha is applied, except
     * for type 14 (see setThemeBackground).
     */
    private int alpha = -1;
    /**
     * Passed straight to setStroke as pixels with no dp conversion; 0 means no stroke.
     */
    private int strokeWidth;
    /**
     * Per-corner radii in dp, used only when backgroundRadius is 0. They stay -1 in the
     * one-argument constructor, while the XML constructor defaults them to 0.
     */
    private float cornerRadiusTopLeft = -1;
    private float cornerRadiusTopRight = -1;
    private float cornerRadiusBottomLeft = -1;
    private float cornerRadiusBottomRight = -1;

    /**
     * Key into colorsByType for the stroke color; a key not present, such as the default 0, falls
     * back to the divider color.
     */
    private int strokeColorType;

    /**
     * Type code to color resource id; after initColors it holds codes 1 to 13 and supplies stroke
     * colors.
     */
    private HashMap<Integer, Integer> colorsByType = new HashMap<Integer, Integer>();
    /**
     * Supplies fill colors; holds only codes 1 to 7 and 9 to 11.
     */
    private HashMap<Integer, Integer> colorsByTypeExtended = new HashMap<Integer, Integer>();

    public ThemeRelativeLayout(Context context) {
        super(context);
        initColors();
        updateBackground("");
    }

    private void initExtraColors() {
        // The copy is taken before the puts below, so the fill table never gets 8, 12 or 13, while
        // codes 9 to 11 are re-put into colorsByType with the same getters.
        colorsByTypeExtended.putAll(colorsByType);
        colorsByType.put(8, ThemeColors.getSupportColorBlue());
        colorsByType.put(13, ThemeColors.getSupportColorBlue69bfff());
        colorsByType.put(9, ThemeColors.getTextColor9());
        colorsByType.put(11, ThemeColors.getSupportColorGreyF9());
        colorsByType.put(10, ThemeColors.getTextColorC());
        colorsByType.put(12, ThemeColors.getBackgroundColorPress());
    }

    private void initColors() {
        colorsByType.put(1, ThemeColors.getBackgroundColor());
        colorsByType.put(2, ThemeColors.getSupportColorRed());
        colorsByType.put(3, ThemeColors.getSupportColorGreen());
        colorsByType.put(4, ThemeColors.getSupportColorGrey());
        colorsByType.put(5, ThemeColors.getTextColorE());
        colorsByType.put(6, ThemeColors.getProductColor());
        colorsByType.put(7, ThemeColors.getTextColor3());
        colorsByType.put(9, ThemeColors.getTextColor9());
        colorsByType.put(10, ThemeColors.getTextColorC());
        colorsByType.put(11, ThemeColors.getSupportColorGreyF9());
        initExtraColors();
    }

    /**
     * Code 14 gets a fixed literal color, and a code found in colorsByTypeExtended gets that
     * resource's color. Any other code, such as 8, leaves the drawable with no fill color set.
     */
    private void setColorWithType(GradientDrawable comeDrawable) {
        // Type 14 also gets alpha 128 (about half opacity) when no alpha is set; setThemeBackground
        // applies it.
        if (backgroundType == 14) {
            comeDrawable.setColor(Color.parseColor("#f4f4f4"));
        } else if (colorsByTypeExtended.containsKey(backgroundType)) {
            comeDrawable.setColor(ContextCompat.getColor(getContext(), colorsByTypeExtended.get(backgroundType)));
        }
    }

    /**
     * A nonzero backgroundRadius wins as one radius for all corners. Otherwise the per-corner
     * values are packed as x/y pairs in GradientDrawable's top-left, top-right, bottom-right,
     * bottom-left order, so top-left 4 with the rest 0 rounds only the top-left corner.
     */
    private void setNormalDrawableCornerRadius(GradientDrawable comeDrawable) {
        if (backgroundRadius != 0) {
            comeDrawable.setCornerRadius(ScreenUtils.dpToPx(backgroundRadius));
        } else {
            float topLeft = ScreenUtils.dpToPx(cornerRadiusTopLeft);
            float topRight = ScreenUtils.dpToPx(cornerRadiusTopRight);
            float bottomRight = ScreenUtils.dpToPx(cornerRadiusBottomRight);
            float bottomLeft = ScreenUtils.dpToPx(cornerRadiusBottomLeft);
            comeDrawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        }
    }

    private void setThemeBackground(GradientDrawable comeDrawable) {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(comeDrawable);
        } else {
            setBackground(comeDrawable);
        }
        // Type 14 with alpha -1 gives 128, and type 14 with alpha 200 gives 200. Type 1 with alpha
        // -1 stays -1, which the check below skips, so the drawable keeps full opacity.
        int appliedAlpha = (backgroundType == 14 && (alpha < 0 || alpha > 255)) ? 128 : alpha;
        if (appliedAlpha >= 0 && appliedAlpha <= 255) {
            // mutate keeps the alpha change on this drawable instance rather than on shared
            // constant state.
            this.getBackground().mutate().setAlpha(appliedAlpha);
        }
    }

    /**
     * Relies on the color tables from initColors, which both constructors fill before calling
     * here.
     */
    public void updateBackground(String disableReson) {
        GradientDrawable comeDrawable = new GradientDrawable();
        setColorWithType(comeDrawable);
        setNormalDrawableCornerRadius(comeDrawable);
        // Strokes use the full table, so codes 8, 12 and 13 work here even though they give no
        // fill.
        if (strokeWidth != 0) {
            if (colorsByType.containsKey(strokeColorType)) {
                comeDrawable.setStroke(strokeWidth, ContextCompat.getColor(getContext(), colorsByType.get(strokeColorType)));
            } else {
                comeDrawable.setStroke(strokeWidth, ContextCompat.getColor(getContext(), ThemeColors.getDividerColor()));
            }
        }
        setThemeBackground(comeDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // 动态修改背景透明度（0到255）
    public void setAlphaIndex(int index) {
        // An out-of-range value drops the alpha on this rebuild, because the new drawable starts
        // fully opaque; type 14 then falls back to 128.
        alpha = index;
        updateBackground("");
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
        updateBackground("");
    }

    public void setStroke(int width) {
        this.strokeWidth = width;
        updateBackground("");
    }

    public void setStrokeColor(int strokeColorType) {
        this.strokeColorType = strokeColorType;
        updateBackground("");
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
        // Every attribute is read as a float; the int fields truncate, so 4.7 becomes 4, while the
        // corner radii keep their fraction.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableResources.LayoutBackground);
        backgroundRadius = (int) ta.getFloat(StyleableResources.LayoutBackground_background_radius, 0);
        cornerRadiusTopLeft = ta.getFloat(StyleableResources.LayoutBackground_layout_radius_top_left, 0);
        cornerRadiusTopRight = ta.getFloat(StyleableResources.LayoutBackground_layout_radius_top_right, 0);
        cornerRadiusBottomLeft = ta.getFloat(StyleableResources.LayoutBackground_layout_radius_bottom_left, 0);
        cornerRadiusBottomRight = ta.getFloat(StyleableResources.LayoutBackground_layout_radius_bottom_right, 0);
        backgroundType = (int) ta.getFloat(StyleableResources.LayoutBackground_background_type, 1);
        strokeWidth = (int) ta.getFloat(StyleableResources.LayoutBackground_background_stroke, 0);
        strokeColorType = (int) ta.getFloat(StyleableResources.LayoutBackground_background_stroke_color, 0);
        // Recycling here is fine because updateBackground reads only the fields copied out above.
        ta.recycle();
        updateBackground("");
    }
}
