/*
 * Holds skin image paths for the bottom tab icons, one String for each combination of gender, day
 * or night, and pressed state, plus a hideground set. IconSkinInterceptor in SkinManager matches
 * these field names by reflection against the text built by the interceptor chain. Renaming a
 * field therefore leaves its icon URL null, and keys absent from the JSON keep the null default.
 */
package com.qq.ac.android.library.manager;

/**
 * 描述：底部 tab 各状态图标的皮肤地址，按拼接出的字段名反射查找
 */
public class IconSkin {
    public String boy_day_press = null;
    public String boy_night_press = null;
    public String boy_day_unpress = null;
    public String boy_night_unpress = null;


    public String girl_day_press = null;
    public String girl_night_press = null;
    public String girl_day_unpress = null;
    public String girl_night_unpress = null;

    public String hideground_boy_day_press = null;
    public String hideground_boy_night_press = null;
    public String hideground_boy_day_unpress = null;
    public String hideground_boy_night_unpress = null;


    public String hideground_girl_day_press = null;
    public String hideground_girl_night_press = null;
    public String hideground_girl_day_unpress = null;
    public String hideground_girl_night_unpress = null;
}
