/*
 * Static wrapper over one SPUtil preferences file that holds gift-panel state: a stored month
 * value, the backpack's last show time and whether the backpack red dot was shown. init must run
 * before any other method, because each one dereferences sharedPrefs and only init assigns it.
 */
package com.qq.ac.android.live.gift.utils;

import android.content.Context;

import com.tencent.falco.utils.SPUtil;

public class GiftSpUtil {
    private static final String FILE_NAME = "gift_panel_sp";
    private static final String LAST_CHECK_MONTH = "last_check_month"; // 上次检测是否跨月的年月
    private static final String GIFT_BACKPACK_SHOW_TIME_KEY = "gift_backpack_show_time_key"; // 背包上次显示的时间
    private static final String GIFT_RED_DOT_SHOW_KEY = "gift_red_dot_show_key"; // 背包红点是否显示过
    public static SPUtil sharedPrefs;

    public static void init(Context context) {
        sharedPrefs = SPUtil.get(context, FILE_NAME);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPrefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPrefs.putBoolean(key, value);
    }


    /**
     * Returns -1 when nothing has been stored, so callers can tell a first check from a saved
     * month.
     */
    public static int getLastCheckMonth() {
        return sharedPrefs.getInt(LAST_CHECK_MONTH, -1);
    }

    public static void setLastCheckMonth(int month) {
        sharedPrefs.putInt(LAST_CHECK_MONTH, month);
    }

    public static long getBackpackShowTime() {
        // Defaults to 0 when no show time has been recorded.
        return sharedPrefs.getLong(GIFT_BACKPACK_SHOW_TIME_KEY, 0L);
    }

    public static void setBackpackShowTime(long showTime) {
        sharedPrefs.putLong(GIFT_BACKPACK_SHOW_TIME_KEY, showTime);
    }

    public static boolean isRedDotShown() {
        return sharedPrefs.getBoolean(GIFT_RED_DOT_SHOW_KEY, false);
    }

    public static void setRedDotShown(boolean isShown) {
        sharedPrefs.putBoolean(GIFT_RED_DOT_SHOW_KEY, isShown);
    }
}
