/*
 * Holds a table of named theme colors, keyed by fixed strings and filled from ColorRes2 defaults,
 * with typed getters for many of the keys. The table is filled when the class loads and can be
 * reset by calling initColorMap again. Because colorMap is public and mutable, whatever other code
 * puts into it is what the getters return afterwards. Each getter unboxes the stored Integer, so
 * an absent key, for example after colorMap.clear(), throws NullPointerException.
 * getBackgroundColor alone refills an empty table first.
 */
package com.qq.ac.android.utils;

import java.util.HashMap;
import java.util.Map;

import res.ColorRes2;

public class ThemeColorUtil {
    /**
     * Key-to-color table read by every getter. It is a plain HashMap with no synchronization, so
     * writes from several threads, or a write during a read, need outside coordination.
     */
    public static Map<String, Integer> colorMap = new HashMap<>();

    static {
        // Runs when the class is initialized, so the getters find the map filled without any setup
        // call.
        initColorMap();
    }

    /**
     * Like every getter here except getBackgroundColor, it reads its key without checking that the
     * map is filled.
     */
    public static int getIconColorDecoration() {
        return colorMap.get("icon_color_decoration").intValue();
    }

    public static int getIconColorGrey() {
        return colorMap.get("icon_color_grey").intValue();
    }

    public static int getLineColor() {
        return colorMap.get("line_color").intValue();
    }

    public static int getPicCoverPress() {
        return colorMap.get("pic_cover_press").intValue();
    }

    /**
     * getNormalTextColor delegates here, so the two always return the same value.
     */
    public static int getTextColor3() {
        return colorMap.get("text_color_3").intValue();
    }

    public static int getTextColor6() {
        return colorMap.get("text_color_6").intValue();
    }

    public static int getTextColor9() {
        return colorMap.get("text_color_9").intValue();
    }

    public static int getTextAntiColor() {
        return colorMap.get("text_anti_color").intValue();
    }

    public static int getTextColorC() {
        return colorMap.get("text_color_c").intValue();
    }

    public static int getTextColorE() {
        return colorMap.get("text_color_e").intValue();
    }

    /**
     * Reads the same "product_color" key as getProductColorDefault, so both change together.
     */
    public static int getProductColor() {
        return colorMap.get("product_color").intValue();
    }

    /**
     * The "white_50_color" key is filled from ColorRes2.transwhite_50, so the getter and resource
     * names differ.
     */
    public static int getWhite50Color() {
        return colorMap.get("white_50_color").intValue();
    }

    /**
     * Clears the table and then refills it, so calling it again discards any values other code put
     * in and restores the ColorRes2 defaults. Between the clear and the last put, concurrent
     * readers can find keys missing.
     */
    public static void initColorMap() {
        colorMap.clear();
        colorMap.put("product_color", Integer.valueOf(ColorRes2.product_color_default));
        colorMap.put("product_color_press", Integer.valueOf(ColorRes2.product_color_press_default));
        colorMap.put("support_color_red", Integer.valueOf(ColorRes2.support_color_red_default));
        colorMap.put("support_color_red_press", Integer.valueOf(ColorRes2.support_color_red_press_default));
        colorMap.put("support_color_green", Integer.valueOf(ColorRes2.support_color_green_default));
        colorMap.put("support_color_green_press", Integer.valueOf(ColorRes2.support_color_green_press_default));
        colorMap.put("support_color_blue", Integer.valueOf(ColorRes2.support_color_blue_default));
        colorMap.put("support_color_blue_press", Integer.valueOf(ColorRes2.support_color_blue_press_default));
        colorMap.put("support_color_blue_69bfff", Integer.valueOf(ColorRes2.support_color_blue_69bfff));
        colorMap.put("support_color_pink", Integer.valueOf(ColorRes2.support_color_pink_default));
        colorMap.put("support_color_pink_press", Integer.valueOf(ColorRes2.support_color_pink_press_default));
        colorMap.put("support_color_yellow", Integer.valueOf(ColorRes2.support_color_yellow_default));
        colorMap.put("support_color_yellow_press", Integer.valueOf(ColorRes2.support_color_yellow_press_default));
        colorMap.put("support_color_yellow_ffcf25", Integer.valueOf(ColorRes2.support_color_yellow_ffcf25));
        colorMap.put("support_color_grey", Integer.valueOf(ColorRes2.support_color_grey_default));
        colorMap.put("support_color_grey_f9", Integer.valueOf(ColorRes2.support_color_grey_f9));
        // Several keys are fed from ColorRes2 fields with other names: "support_color_black" from
        // black, "dp_bd" from dp_bg, "white_50_color" from transwhite_50. Renaming a key here
        // means changing the string in its getter too.
        colorMap.put("support_color_black", Integer.valueOf(ColorRes2.black));
        colorMap.put("dp_bd", Integer.valueOf(ColorRes2.dp_bg));
        colorMap.put("dp_text", Integer.valueOf(ColorRes2.dp_text));
        colorMap.put("text_color_3", Integer.valueOf(ColorRes2.text_color_3_default));
        colorMap.put("text_color_6", Integer.valueOf(ColorRes2.text_color_6_default));
        colorMap.put("text_color_9", Integer.valueOf(ColorRes2.text_color_9_default));
        colorMap.put("text_color_c", Integer.valueOf(ColorRes2.text_color_c_default));
        colorMap.put("text_color_e", Integer.valueOf(ColorRes2.text_color_e_default));
        colorMap.put("text_anti_color", Integer.valueOf(ColorRes2.text_anti_color_default));
        colorMap.put("background_color", Integer.valueOf(ColorRes2.background_color_default));
        colorMap.put("background_color_press", Integer.valueOf(ColorRes2.background_color_press_default));
        colorMap.put("popup_background_color", Integer.valueOf(ColorRes2.popup_background_color_default));
        colorMap.put("divider_color", Integer.valueOf(ColorRes2.divider_color_default));
        colorMap.put("line_color", Integer.valueOf(ColorRes2.line_color_default));
        colorMap.put("white_50_color", Integer.valueOf(ColorRes2.transwhite_50));
        colorMap.put("action_bar_color", Integer.valueOf(ColorRes2.action_bar_color_default));
        colorMap.put("icon_color", Integer.valueOf(ColorRes2.icon_color_default));
        colorMap.put("icon_color_grey", Integer.valueOf(ColorRes2.icon_color_grey_default));
        colorMap.put("icon_color_decoration", Integer.valueOf(ColorRes2.icon_color_decoration_default));
        colorMap.put("pic_cover_normal", Integer.valueOf(ColorRes2.pic_cover_normal_default));
        colorMap.put("pic_cover_press", Integer.valueOf(ColorRes2.pic_cover_press_default));
        colorMap.put("btn_white_color_normal", Integer.valueOf(ColorRes2.btn_white_color_normal_default));
        colorMap.put("novel_color", Integer.valueOf(ColorRes2.novel_color_default));
        colorMap.put("support_color_yellow_ffebe2", Integer.valueOf(ColorRes2.support_color_yellow_FFEBE2));
        colorMap.put("support_color_red_ff8449", Integer.valueOf(ColorRes2.support_color_red_ff8449_default));
        colorMap.put("support_color_509ee2", Integer.valueOf(ColorRes2.support_color_509ee2_default));
        colorMap.put("support_color_eaf6ff", Integer.valueOf(ColorRes2.support_color_eaf6ff_default));
    }

    public static int getActionBarColor() {
        return colorMap.get("action_bar_color").intValue();
    }

    /**
     * On an empty map it calls initColorMap, which restores every default key, not only
     * background_color, so later getters work again too.
     */
    public static int getBackgroundColor() {
        if (colorMap.isEmpty()) {
            initColorMap();
        }
        // A map that is non-empty but lacks "background_color" is not refilled and still throws
        // here.
        return colorMap.get("background_color").intValue();
    }

    public static int getBackgroundColorPress() {
        return colorMap.get("background_color_press").intValue();
    }

    /**
     * Same key and value as getProductColor.
     */
    public static int getProductColorDefault() {
        return colorMap.get("product_color").intValue();
    }

    public static int getProductColorPress() {
        return colorMap.get("product_color_press").intValue();
    }

    public static int getSupportColor509ee2() {
        return colorMap.get("support_color_509ee2").intValue();
    }

    public static int getSupportColorBlack() {
        return colorMap.get("support_color_black").intValue();
    }

    public static int getSupportColorBlue() {
        return colorMap.get("support_color_blue").intValue();
    }

    public static int getSupportColorBlue69bfff() {
        return colorMap.get("support_color_blue_69bfff").intValue();
    }

    public static int getSupportColorBluePress() {
        return colorMap.get("support_color_blue_press").intValue();
    }

    public static int getSupportColorEaf6ff() {
        return colorMap.get("support_color_eaf6ff").intValue();
    }

    public static int getSupportColorGreen() {
        return colorMap.get("support_color_green").intValue();
    }

    public static int getSupportColorGreenPress() {
        return colorMap.get("support_color_green_press").intValue();
    }

    public static int getSupportColorGrey() {
        return colorMap.get("support_color_grey").intValue();
    }

    public static int getSupportColorGreyF9() {
        return colorMap.get("support_color_grey_f9").intValue();
    }

    public static int getSupportColorPink() {
        return colorMap.get("support_color_pink").intValue();
    }

    public static int getSupportColorPinkPress() {
        return colorMap.get("support_color_pink_press").intValue();
    }

    public static int getSupportColorRed() {
        return colorMap.get("support_color_red").intValue();
    }

    public static int getSupportColorRedFf8449() {
        return colorMap.get("support_color_red_ff8449").intValue();
    }

    public static int getSupportColorRedPress() {
        return colorMap.get("support_color_red_press").intValue();
    }

    public static int getSupportColorYellow() {
        return colorMap.get("support_color_yellow").intValue();
    }

    public static int getSupportColorYellowFfcf25() {
        return colorMap.get("support_color_yellow_ffcf25").intValue();
    }

    public static int getSupportColorYellowFfebe2() {
        return colorMap.get("support_color_yellow_ffebe2").intValue();
    }

    public static int getSupportColorYellowPress() {
        return colorMap.get("support_color_yellow_press").intValue();
    }

    public static int getDividerColor() {
        return colorMap.get("divider_color").intValue();
    }

    public static int getIconColor() {
        return colorMap.get("icon_color").intValue();
    }

    /**
     * Alias for getTextColor3, reading the "text_color_3" key.
     */
    public static int getNormalTextColor() {
        return getTextColor3();
    }
}
