/*
 * Maps abstract color keys to the Android color resource IDs of the active theme, so views can ask
 * for a role such as text or background without knowing whether day or night mode is on. The
 * shared static color_map is the only state. changeThemeDefault or changeThemeNight fills it with
 * the same set of keys, each pointing at that theme's resource. backToPreTheme picks one of them
 * from the saved preference. All getters only read the map, so one of the theme loaders must run
 * before any getter is called.
 */
package com.qq.ac.android.library.util;

import com.qq.ac.android.R;

import java.util.HashMap;
import java.util.Map;

public class ThemeColorUtil {
    /**
     * Each constant is a lookup key into color_map, not a color value. The theme loaders must put
     * every key that a getter reads.
     */
    public final static String TEXT_COLOR_3 = "text_color_3";//第一文字覆盖颜色
    public final static String TEXT_COLOR_6 = "text_color_6";//第二文字覆盖颜色
    public final static String TEXT_COLOR_9 = "text_color_9";
    public final static String TEXT_COLOR_C = "text_color_c";
    public final static String TEXT_COLOR_E = "text_color_e";
    public final static String TEXT_ANTI_COLOR = "text_anti_color";


    /**
     * The BULE spelling below is part of the constant and getter names and of the R.color names,
     * so renaming one means renaming the matching resources and callers too.
     */
    public final static String SUPPORT_COLOR_RED = "support_color_red";//支持颜色
    public final static String SUPPORT_COLOR_RED_PRESS = "support_color_red_press";
    public final static String SUPPORT_COLOR_GREEN = "support_color_green";
    public final static String SUPPORT_COLOR_GREEN_PRESS = "support_color_green_press";
    public final static String SUPPORT_COLOR_BULE = "support_color_blue";
    public final static String SUPPORT_COLOR_BULE_PRESS = "support_color_blue_press";
    public final static String SUPPORT_COLOR_GREY = "support_color_grey";


    public final static String BACKGROUND_COLOR = "background_color";//背景颜色
    public final static String BACKGROUND_COLOR_PRESS = "background_color_press";//背景颜色
    public final static String POPUP_BACKGROUND_COLOR = "popup_background_color";

    public final static String DIVIDER_COLOR = "divider_color";
    public final static String LINE_COLOR = "line_color";
    public final static String ACTION_BAR_COLOR = "action_bar_color";

    public final static String ICON_COLOR = "icon_color";
    public final static String ICON_COLOR_GREY = "icon_color_grey";
    public final static String ICON_COLOR_DECORATION = "icon_color_decoration";

    public final static String PIC_COVER_NORMAL = "pic_cover_normal";//封面角标颜色
    public final static String PIC_COVER_PRESS = "pic_cover_press";

    public final static String PRODUCT_COLOR = "product_color";
    public final static String BTN_PRODUCT_COLOR_NORMAL = "btn_product_color_normal";// 按钮产品色
    public final static String BTN_PRODUCT_COLOR_PRESS = "btn_product_color_press";
    public final static String BTN_WHITE_COLOR_NORMAL = "btn_white_color_normal";//白色按钮
    /**
     * Holds R.color resource IDs, not ARGB values, so callers must still resolve them through
     * Resources. The map is replaced wholesale on each theme switch. Code that cached an earlier
     * ID keeps the old theme's color until it reads again.
     */
    public static Map<String, Integer> color_map = new HashMap<String, Integer>();

    /**
     * Reloads the theme saved under the preference key ac_theme, passing theme_default as the
     * fallback. Any stored name other than theme_default or theme_night matches no case and leaves
     * color_map as it was. If the map was never filled, every getter then fails.
     */
    public static void backToPreTheme() {
        String theme = SharedPreferencesUtil.readString("ac_theme", "theme_default");
        switch (theme) {
            case "theme_default":
                changeThemeDefault();
                break;
            case "theme_night":
                changeThemeNight();
                break;
        }
    }

    public static void changeThemeDefault() {
        // Clearing first means no entry from the previous theme survives. This matters if a key is
        // ever added to one loader but not the other, since the getter would otherwise return the
        // other theme's resource.
        color_map.clear();

        color_map.put(PRODUCT_COLOR, R.color.product_color_default);

        color_map.put(SUPPORT_COLOR_RED, R.color.support_color_red_default);
        color_map.put(SUPPORT_COLOR_RED_PRESS, R.color.support_color_red_press_default);
        color_map.put(SUPPORT_COLOR_GREEN, R.color.support_color_green_default);
        color_map.put(SUPPORT_COLOR_GREY, R.color.support_color_grey_default);
        color_map.put(SUPPORT_COLOR_GREEN_PRESS, R.color.support_color_green_press_default);
        color_map.put(SUPPORT_COLOR_BULE, R.color.support_color_bule_default);
        color_map.put(SUPPORT_COLOR_BULE_PRESS, R.color.support_color_bule_press_default);

        color_map.put(TEXT_COLOR_3, R.color.text_color_3_default);
        color_map.put(TEXT_COLOR_6, R.color.text_color_6_default);
        color_map.put(TEXT_COLOR_9, R.color.text_color_9_default);
        color_map.put(TEXT_COLOR_C, R.color.text_color_c_default);
        color_map.put(TEXT_COLOR_E, R.color.text_color_e_default);
        color_map.put(TEXT_ANTI_COLOR, R.color.text_anti_color_default);

        color_map.put(BACKGROUND_COLOR, R.color.background_color_default);
        color_map.put(BACKGROUND_COLOR_PRESS, R.color.background_color_press_default);
        color_map.put(POPUP_BACKGROUND_COLOR,R.color.popup_background_color_default);
        color_map.put(DIVIDER_COLOR, R.color.divider_color_default);
        color_map.put(LINE_COLOR, R.color.line_color_default);

        color_map.put(ACTION_BAR_COLOR, R.color.action_bar_color_default);
        color_map.put(ICON_COLOR, R.color.icon_color_default);
        color_map.put(ICON_COLOR_GREY, R.color.icon_color_grey_default);
        color_map.put(ICON_COLOR_DECORATION, R.color.icon_color_decoration_default);

        color_map.put(PIC_COVER_NORMAL, R.color.pic_cover_normal_default);
        color_map.put(PIC_COVER_PRESS, R.color.pic_cover_press_default);

        color_map.put(BTN_PRODUCT_COLOR_NORMAL, R.color.btn_product_color_normal_default);
        color_map.put(BTN_PRODUCT_COLOR_PRESS, R.color.btn_product_color_press_default);

        color_map.put(BTN_WHITE_COLOR_NORMAL,R.color.btn_white_color_normal_default);

    }

    public static void changeThemeNight() {
        // Must put exactly the same keys as changeThemeDefault. A key left out here would be
        // removed by the clear and make its getter throw in night mode.
        color_map.clear();

        color_map.put(PRODUCT_COLOR, R.color.product_color_night);

        color_map.put(SUPPORT_COLOR_RED, R.color.support_color_red_night);
        color_map.put(SUPPORT_COLOR_RED_PRESS, R.color.support_color_red_press_night);
        color_map.put(SUPPORT_COLOR_GREEN, R.color.support_color_green_night);
        color_map.put(SUPPORT_COLOR_GREY, R.color.support_color_grey_night);
        color_map.put(SUPPORT_COLOR_GREEN_PRESS, R.color.support_color_green_press_night);
        color_map.put(SUPPORT_COLOR_BULE, R.color.support_color_bule_night);
        color_map.put(SUPPORT_COLOR_BULE_PRESS, R.color.support_color_bule_press_night);

        color_map.put(TEXT_COLOR_3, R.color.text_color_3_night);
        color_map.put(TEXT_COLOR_6, R.color.text_color_6_night);
        color_map.put(TEXT_COLOR_9, R.color.text_color_9_night);
        color_map.put(TEXT_COLOR_C, R.color.text_color_c_night);
        color_map.put(TEXT_COLOR_E, R.color.text_color_e_night);
        color_map.put(TEXT_ANTI_COLOR, R.color.text_anti_color_night);

        color_map.put(BACKGROUND_COLOR, R.color.background_color_night);
        color_map.put(BACKGROUND_COLOR_PRESS, R.color.background_color_press_night);
        color_map.put(POPUP_BACKGROUND_COLOR,R.color.popup_background_color_night);
        color_map.put(DIVIDER_COLOR, R.color.divider_color_night);
        color_map.put(LINE_COLOR, R.color.line_color_night);

        color_map.put(ACTION_BAR_COLOR, R.color.action_bar_color_night);
        color_map.put(ICON_COLOR, R.color.icon_color_night);
        color_map.put(ICON_COLOR_GREY, R.color.icon_color_grey_night);
        color_map.put(ICON_COLOR_DECORATION, R.color.icon_color_decoration_night);

        color_map.put(PIC_COVER_NORMAL, R.color.pic_cover_normal_night);
        color_map.put(PIC_COVER_PRESS, R.color.pic_cover_press_night);

        color_map.put(BTN_PRODUCT_COLOR_NORMAL, R.color.btn_product_color_normal_night);
        color_map.put(BTN_PRODUCT_COLOR_PRESS, R.color.btn_product_color_press_night);

        color_map.put(BTN_WHITE_COLOR_NORMAL,R.color.btn_white_color_normal_night);
    }

    /**
     * Each getter unboxes the Integer from color_map. If the key is absent, because no theme was
     * loaded yet or the key was not put, get returns null and the unboxing throws
     * NullPointerException instead of returning a default.
     */
    public static int getTextColorProduct() {
        return color_map.get(PRODUCT_COLOR);
    }

    public static int getColorSupportRed() {
        return color_map.get(SUPPORT_COLOR_RED);
    }

    public static int getColorSupportRedPress() {
        return color_map.get(SUPPORT_COLOR_RED_PRESS);
    }

    public static int getColorSupportGreen() {
        return color_map.get(SUPPORT_COLOR_GREEN);
    }

    public static int getColorSupportGrey() {
        return color_map.get(SUPPORT_COLOR_GREY);
    }

    public static int getColorSupportGreenPress() {
        return color_map.get(SUPPORT_COLOR_GREEN_PRESS);
    }

    public static int getColorSupportBule() {
        return color_map.get(SUPPORT_COLOR_BULE);
    }

    public static int getColorSupportBulePress() {
        return color_map.get(SUPPORT_COLOR_BULE_PRESS);
    }

    public static int getTextColor3() {
        return color_map.get(TEXT_COLOR_3);
    }

    public static int getTextColor6() {
        return color_map.get(TEXT_COLOR_6);
    }

    public static int getTextColor9() {
        return color_map.get(TEXT_COLOR_9);
    }

    public static int getTextColorC() {
        return color_map.get(TEXT_COLOR_C);
    }

    /**
     * Reads TEXT_ANTI_COLOR, whose constant name is ordered differently from the getter name.
     */
    public static int getTextColorAnti() {
        return color_map.get(TEXT_ANTI_COLOR);
    }

    public static int getBackgroundColor() {
        return color_map.get(BACKGROUND_COLOR);
    }

    public static int getBackgroundColorPress() {
        return color_map.get(BACKGROUND_COLOR_PRESS);
    }

    public static int getPopupBackgroundColor() {
        return color_map.get(POPUP_BACKGROUND_COLOR);
    }

    public static int getDividerColor() {
        return color_map.get(DIVIDER_COLOR);
    }

    public static int getLineColor() {
        return color_map.get(LINE_COLOR);
    }

    public static int getActionbarColor() {
        return color_map.get(ACTION_BAR_COLOR);
    }

    public static int getIconColor() {
        return color_map.get(ICON_COLOR);
    }

    public static int getIconColorGrey() {
        return color_map.get(ICON_COLOR_GREY);
    }

    public static int getIconColorDecoration() {
        return color_map.get(ICON_COLOR_DECORATION);
    }

    public static int getPicCoverNormalColor() {
        return color_map.get(PIC_COVER_NORMAL);
    }

    public static int getPicCoverPressColor() {
        return color_map.get(PIC_COVER_PRESS);
    }

    public static int getBtnProductColorNormalColor() {
        return color_map.get(BTN_PRODUCT_COLOR_NORMAL);
    }

    public static int getBtnProductColorPressColor() {
        return color_map.get(BTN_PRODUCT_COLOR_PRESS);
    }

    public static int getBtnWhiteColorNormalColor() {
        return color_map.get(BTN_WHITE_COLOR_NORMAL);
    }

    /**
     * The theme color is defined as the product color, so both change together when a loader
     * changes PRODUCT_COLOR.
     */
    public static int getColorTheme() {
        return getTextColorProduct();
    }

    /**
     * Snackbars share the popup background entry rather than having a key of their own.
     */
    public static int getSnackbarBackgroundColor() {
        return getPopupBackgroundColor();
    }
}
