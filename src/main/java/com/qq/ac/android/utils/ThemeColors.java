/*
 * Maps string keys to color values from ColorResources and exposes one getter for most keys.
 * initColors clears and refills the static map; it runs once in the static initializer and again
 * whenever called. Only getBackgroundColor refills an empty map before reading. Each getter
 * unboxes the stored Integer, so a key missing from the map throws NullPointerException. Every key
 * that a getter reads is put by initColors.
 */
package com.qq.ac.android.utils;

import java.util.HashMap;
import java.util.Map;

import app.resources4.ColorResources;

/**
 * 这里统一存放颜色资源
 */
public class ThemeColors {
  /**
   * Public and mutable: callers can replace entries, and the getters return whatever is stored at
   * that moment.
   */
  public static Map<String, Integer> colorMap = new HashMap<>();
  static {
    // Runs when the class is first initialized, so the getters find a filled map on first use.
    initColors();
  }

  /**
   * Each getter reads one fixed key whose spelling differs from the method name; for example
   * getWhite50Color reads white_50_color and getSupportColorBlack reads support_color_black.
   */
  public static int getIconColorDecoration() {
    return colorMap.get("icon_color_decoration");
  }

  public static int getIconColorGrey() {
    return colorMap.get("icon_color_grey");
  }

  public static int getLineColor() {
    return colorMap.get("line_color");
  }

  public static int getPicCoverPress() {
    return colorMap.get("pic_cover_press");
  }

  public static int getTextColor3() {
    return colorMap.get("text_color_3");
  }

  public static int getTextColor6() {
    return colorMap.get("text_color_6");
  }

  public static int getTextColor9() {
    return colorMap.get("text_color_9");
  }

  public static int getTextAntiColor() {
    return colorMap.get("text_anti_color");
  }

  public static int getTextColorC() {
    return colorMap.get("text_color_c");
  }

  public static int getTextColorE() {
    return colorMap.get("text_color_e");
  }

  public static int getProductColor() {
    return colorMap.get("product_color");
  }

  public static int getWhite50Color() {
    return colorMap.get("white_50_color");
  }

  public static int getIconColor() {
    return colorMap.get("icon_color");
  }

  public static int getDividerColor() {
    return colorMap.get("divider_color");
  }

  /**
   * The key support_color_eaf6ff is filled from ColorResources.support_color_eaf6ff_default.
   */
  public static int getSupportColorEaf6ff() {
    return colorMap.get("support_color_eaf6ff");
  }

  public static int getSupportColor509ee2() {
    return colorMap.get("support_color_509ee2");
  }

  /**
   * The key support_color_red_ff8449 is filled from support_color_red_ff8449_default, and
   * support_color_yellow_ffebe2 from support_color_yellow_FFEBE2.
   */
  public static int getSupportColorRedFf8449() {
    return colorMap.get("support_color_red_ff8449");
  }

  public static int getSupportColorYellowFfebe2() {
    return colorMap.get("support_color_yellow_ffebe2");
  }

  public static int getSupportColorRed() {
    return colorMap.get("support_color_red");
  }

  public static int getSupportColorYellow() {
    return colorMap.get("support_color_yellow");
  }

  public static int getSupportColorRedPress() {
    return colorMap.get("support_color_red_press");
  }

  public static int getSupportColorBlack() {
    return colorMap.get("support_color_black");
  }

  public static int getSupportColorGreyF9() {
    return colorMap.get("support_color_grey_f9");
  }

  public static int getSupportColorGrey() {
    return colorMap.get("support_color_grey");
  }

  public static int getSupportColorBlue() {
    return colorMap.get("support_color_blue");
  }

  public static int getSupportColorBluePress() {
    return colorMap.get("support_color_blue_press");
  }

  public static int getSupportColorGreenPress() {
    return colorMap.get("support_color_green_press");
  }

  public static int getSupportColorGreen() {
    return colorMap.get("support_color_green");
  }

  public static int getSupportColorPink() {
    return colorMap.get("support_color_pink");
  }

  public static int getSupportColorPinkPress() {
    return colorMap.get("support_color_pink_press");
  }

  public static int getSupportColorYellowFfcf25() {
    return colorMap.get("support_color_yellow_ffcf25");
  }

  public static int getSupportColorYellowPress() {
    return colorMap.get("support_color_yellow_press");
  }

  public static int getSupportColorBlue69bfff() {
    return colorMap.get("support_color_blue_69bfff");
  }

  public static int getBackgroundColor() {
    // Only this getter re-initializes an empty map. After colorMap.clear(), calling it refills
    // every key, while the other getters would fail to unbox until then.
    if (colorMap.isEmpty()) {
      initColors();
    }
    return colorMap.get("background_color");
  }

  public static int getProductColorPress() {
    return colorMap.get("product_color_press");
  }

  public static void initColors() {
    // Clearing first drops any entries that callers added or replaced, restoring the
    // ColorResources values.
    colorMap.clear();
    colorMap.put("product_color", ColorResources.product_color_default);
    colorMap.put("product_color_press", ColorResources.product_color_press_default);
    colorMap.put("support_color_red", ColorResources.support_color_red_default);
    colorMap.put("support_color_red_press", ColorResources.support_color_red_press_default);
    colorMap.put("support_color_green", ColorResources.support_color_green_default);
    colorMap.put("support_color_green_press", ColorResources.support_color_green_press_default);
    colorMap.put("support_color_blue", ColorResources.support_color_blue_default);
    colorMap.put("support_color_blue_press", ColorResources.support_color_blue_press_default);
    colorMap.put("support_color_blue_69bfff", ColorResources.support_color_blue_69bfff);
    colorMap.put("support_color_pink", ColorResources.support_color_pink_default);
    colorMap.put("support_color_pink_press", ColorResources.support_color_pink_press_default);
    colorMap.put("support_color_yellow", ColorResources.support_color_yellow_default);
    colorMap.put("support_color_yellow_press", ColorResources.support_color_yellow_press_default);
    colorMap.put("support_color_yellow_ffcf25", ColorResources.support_color_yellow_ffcf25);
    colorMap.put("support_color_grey", ColorResources.support_color_grey_default);
    colorMap.put("support_color_grey_f9", ColorResources.support_color_grey_f9);
    // support_color_black is read from ColorResources.black, not from a _default field.
    colorMap.put("support_color_black", ColorResources.black);
    // The key dp_bd is filled from dp_bg. No getter reads dp_bd, dp_text, popup_background_color,
    // pic_cover_normal or novel_color, so these are reachable only through colorMap itself.
    colorMap.put("dp_bd", ColorResources.dp_bg);
    colorMap.put("dp_text", ColorResources.dp_text);
    colorMap.put("text_color_3", ColorResources.text_color_3_default);
    colorMap.put("text_color_6", ColorResources.text_color_6_default);
    colorMap.put("text_color_9", ColorResources.text_color_9_default);
    colorMap.put("text_color_c", ColorResources.text_color_c_default);
    colorMap.put("text_color_e", ColorResources.text_color_e_default);
    colorMap.put("text_anti_color", ColorResources.text_anti_color_default);
    colorMap.put("background_color", ColorResources.background_color_default);
    colorMap.put("background_color_press", ColorResources.background_color_press_default);
    colorMap.put("popup_background_color", ColorResources.popup_background_color_default);
    colorMap.put("divider_color", ColorResources.divider_color_default);
    colorMap.put("line_color", ColorResources.line_color_default);
    // white_50_color comes from ColorResources.transwhite_50.
    colorMap.put("white_50_color", ColorResources.transwhite_50);
    colorMap.put("action_bar_color", ColorResources.action_bar_color_default);
    colorMap.put("icon_color", ColorResources.icon_color_default);
    colorMap.put("icon_color_grey", ColorResources.icon_color_grey_default);
    colorMap.put("icon_color_decoration", ColorResources.icon_color_decoration_default);
    colorMap.put("pic_cover_normal", ColorResources.pic_cover_normal_default);
    colorMap.put("pic_cover_press", ColorResources.pic_cover_press_default);
    colorMap.put("btn_white_color_normal", ColorResources.btn_white_color_normal_default);
    colorMap.put("novel_color", ColorResources.novel_color_default);
    colorMap.put("support_color_yellow_ffebe2", ColorResources.support_color_yellow_FFEBE2);
    colorMap.put("support_color_red_ff8449", ColorResources.support_color_red_ff8449_default);
    colorMap.put("support_color_509ee2", ColorResources.support_color_509ee2_default);
    colorMap.put("support_color_eaf6ff", ColorResources.support_color_eaf6ff_default);
  }

  /**
   * Reads the same key as getProductColor, so both always return the same value.
   */
  public static int getProductColorDefault() {
    return colorMap.get("product_color");
  }

  public static int getActionBarColor() {
    return colorMap.get("action_bar_color");
  }

  public static int getBackgroundColorPress() {
    return colorMap.get("background_color_press");
  }

  /** The text colour on a filled button (the start-read button): white. */
  public static int buttonTextColor() {
    // Reads btn_white_color_normal, which initColors fills from btn_white_color_normal_default.
    return colorMap.get("btn_white_color_normal");
  }
}
