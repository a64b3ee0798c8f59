/*
 * Keeps the comic and novel daily screenshot limits as ints in EasySharedPreferences under two
 * fixed keys, and reads fall back to 0 when a key is absent.
 */
package com.qq.ac.android.utils;

import com.obtenia.easyandroid.easy.EasySharedPreferences;

/**
 * 截屏每日额度上限的读写。
 */
public final class ScreenshotLimitStore {

    public static int getComicLimit() {
        return readIntPref("SCREENSHOT_COMIC_DAILY_LIMIT");
    }

    private static int readIntPref(String key) {
        return EasySharedPreferences.get(key, 0).intValue();
    }

    public static int getNovelLimit() {
        return readIntPref("SCREENSHOT_NOVEL_DAILY_LIMIT");
    }

    public static void setComicLimit(Integer limitPerDay) {
        writeLimitPref("SCREENSHOT_COMIC_DAILY_LIMIT", limitPerDay);
    }

    private static void writeLimitPref(String key, Integer limitPerDay) {
        // Null or negative limits are ignored, so the stored value stays as it was, while 0 is
        // stored.
        if (limitPerDay != null && limitPerDay >= 0) {
            EasySharedPreferences.put(key, limitPerDay);
        }
    }

    public static void setNovelLimit(Integer limitPerDay) {
        writeLimitPref("SCREENSHOT_NOVEL_DAILY_LIMIT", limitPerDay);
    }
}
