/*
 * An image view that tints its drawable with a theme colour chosen by an icon type read from XML
 * or set in code. The type-to-filter table is built once when the view is constructed, and
 * changeTheme looks up the current type and either applies that SRC_IN filter or clears any
 * filter. Setting an image, the type or alpha runs changeTheme again, so a new drawable is tinted
 * too; setIconColor tints with any colour until the next changeTheme.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;

import resources.StyleableRes;

import java.util.HashMap;

public class ThemeIcon extends AppCompatImageView {

    /**
     * 0 and any value outside 1 to 14 have no filter, so the icon keeps its own colours.
     */
    private int iconType = 0;

    private boolean themeEnabled = true;

    /**
     * Filters are resolved from colour resources at construction, so they hold the colours current
     * at that moment.
     */
    private HashMap<Integer, ColorFilter> colorFilters = new HashMap<>();

    public ThemeIcon(Context context) {
        // If the superclass constructor sets an image, the overrides below run before field
        // initializers, while themeEnabled is still false, so changeTheme does nothing there; the
        // call at the end of each constructor applies the tint.
        super(context);
        init();
        changeTheme("");
    }

    public ThemeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.ThemeIcon);
        iconType = typedArray.getInt(StyleableRes.ThemeIcon_icon_type, 0);
        typedArray.recycle();

        changeTheme("");
    }

    private int resolveColor(int attrRes) {
        return ContextCompat.getColor(getContext(), attrRes);
    }

    private ColorFilter createColorFilter(int attrRes) {
        // SRC_IN keeps the drawable's alpha and replaces its colour, so any shape becomes a solid
        // silhouette in the theme colour.
        return new PorterDuffColorFilter(resolveColor(attrRes),
                PorterDuff.Mode.SRC_IN);
    }

    // Maps each icon type to the tint filter applied in changeTheme.
    private void registerColorFilters() {
        colorFilters.put(1, createColorFilter(ThemeColors.getIconColor()));
        colorFilters.put(2, createColorFilter(ThemeColors.getIconColorGrey()));
        colorFilters.put(3,
                createColorFilter(ThemeColors.getIconColorDecoration()));
        colorFilters.put(5,
                createColorFilter(ThemeColors.getSupportColorRed()));
        colorFilters.put(6,
                createColorFilter(ThemeColors.getSupportColorGreen()));
        colorFilters.put(4, createColorFilter(ThemeColors.colorMap
                .get("text_anti_color")));
        colorFilters.put(7,
                createColorFilter(ThemeColors.colorMap.get("text_color_6")));
        colorFilters.put(8,
                createColorFilter(ThemeColors.colorMap.get("text_color_3")));
        colorFilters.put(9,
                createColorFilter(ThemeColors.colorMap.get("text_color_9")));
        colorFilters.put(10,
                createColorFilter(ThemeColors.colorMap.get("text_color_c")));
        colorFilters.put(11,
                createColorFilter(ThemeColors.getTextColorE()));
        colorFilters.put(12,
                createColorFilter(ThemeColors.getSupportColorYellow()));
        colorFilters.put(13,
                createColorFilter(ThemeColors.getSupportColorBlue()));
        colorFilters.put(14,
                createColorFilter(ThemeColors.getSupportColorBlack()));
    }

    private void init() {
        registerColorFilters();
    }

    public void changeTheme(String theme) {
        if (getDrawable() != null) {
            if (themeEnabled) {
                if (colorFilters.containsKey(iconType)) {
                    // mutate() gives this view its own drawable state, so the filter does not
                    // spread to other users of the same drawable resource.
                    getDrawable().mutate().setColorFilter(colorFilters.get(iconType));
                } else {
                    getDrawable().mutate().clearColorFilter();
                }
            }
        }
    }

    /**
     * Disabling leaves any current filter in place and only stops later changeTheme calls from
     * changing it.
     */
    public void setThemeEnabled(boolean themeEnabled) {
        this.themeEnabled = themeEnabled;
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
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        changeTheme("");
    }

    public void setIconColor(int iconColor) {
        ColorFilter colorFilter = new PorterDuffColorFilter(iconColor,
                PorterDuff.Mode.SRC_IN);
        // Unlike changeTheme, this ignores themeEnabled and iconType; the filter stays until
        // changeTheme runs, for example on a new image or type.
        if (getDrawable() != null && getDrawable().mutate() != null) {
            getDrawable().mutate().setColorFilter(colorFilter);
        }
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
        changeTheme("");
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        changeTheme("");
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        changeTheme("");
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        changeTheme("");
    }
}
