package com.qq.ac.android.view;

import com.qq.ac.android.utils.ThemeColors;

/**
 * Text colours of a tab row's items (HorizontalEventLayout), by selection state, as colour
 * resource ids of the current theme from ThemeColors: the selected item takes the product colour
 * that also draws its pill's stroke, an unselected item the first text colour, and an unselected
 * item of the level row (type 2) the second text colour.
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    public static int getSelectedTextColor() {
        return ThemeColors.getProductColor();
    }

    public static int getUnselectedTextColor() {
        return ThemeColors.getTextColor3();
    }

    public static int getUnselectedLevelTextColor() {
        return ThemeColors.getTextColor6();
    }
}
