/*
 * Static pass-throughs. Longs by key go to AppPreferences, and so do the gender, convention and
 * debug switch through its named accessors. The guide flag goes to SharedPreferencesUtil, and
 * showMessage goes to a default toast.
 */
package com.qq.ac.android.library.util;

import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.SharedPreferencesUtil;

import toast.ToastHelper;

/**
 * The settings its callers read and write under short names, handed on to AppPreferences and
 * SharedPreferencesUtil where those keep them. A gender of 0 means none has been chosen.
 */
public final class AppPrefs {
    private AppPrefs() {
    }

    public static long getLong(String key, long defaultValue) {
        return AppPreferences.getPreference(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        AppPreferences.putPreference(key, value);
    }

    public static int getGender() {
        // Reads the USER_SEXUAL key directly, defaulting to 0, whereas setGender writes through
        // AppPreferences.setUserSexual.
        return AppPreferences.getPreference("USER_SEXUAL", 0);
    }

    public static void setGender(int gender) {
        AppPreferences.setUserSexual(gender);
    }

    public static boolean isGuideShown() {
        return SharedPreferencesUtil.isGuideShowed();
    }

    public static void setGuideShown(boolean shown) {
        SharedPreferencesUtil.setShowedGuide(shown);
    }

    public static String getConventionTitle() {
        return AppPreferences.getCommunityConventionName();
    }

    public static String getConventionUrl() {
        return AppPreferences.getCommunityConventionUrl();
    }

    public static boolean isMtaDebugOpen() {
        return AppPreferences.isMtaDebugMsgSwitch();
    }

    public static void setCommunityTag(String tag) {
        // Stored under the COMMUNITY_TAG key; nothing in this class reads it back.
        AppPreferences.putPreference("COMMUNITY_TAG", tag);
    }

    public static void showMessage(String message) {
        // Only shows a default toast; nothing is stored.
        ToastHelper.showDefaultToast(message);
    }
}
