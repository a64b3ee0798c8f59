package com.qq.ac.android.library.util;

import com.qq.ac.android.utils.AppPreferences;

/**
 * The debug screen's switches, kept in the app's preferences. The pay-page screenshot switch and
 * the AVG debug switch are the preferences that the reader and the web pages already read
 * (AppPreferences.isPayCanScreenshot, isAvgDebugSwitch); the others are kept under their own keys.
 */
public class DebugSwitchSettings {

    public static boolean isNetHttpsOn() {
        return AppPreferences.getPreference("debug_net_https", false);
    }

    public static void setNetHttpsOn(boolean on) {
        AppPreferences.putPreference("debug_net_https", on);
    }

    public static boolean isAvgDebug() {
        return AppPreferences.isAvgDebugSwitch();
    }

    public static void setAvgDebug(boolean on) {
        AppPreferences.putPreference("AVG_DEBUG_SWITCH", on);
    }

    public static boolean isFullScreenFlow() {
        return AppPreferences.getPreference("debug_full_screen_flow", false);
    }

    public static void setFullScreenFlow(boolean on) {
        AppPreferences.putPreference("debug_full_screen_flow", on);
    }

    public static boolean isPayCanScreenshot() {
        return AppPreferences.isPayCanScreenshot();
    }

    public static void setPayCanScreenshot(boolean on) {
        AppPreferences.setPayCanScreenshot(on);
    }

    public static boolean isLeakCanaryOn() {
        return AppPreferences.getPreference("debug_leak_canary", false);
    }

    public static void setLeakCanaryOn(boolean on) {
        AppPreferences.putPreference("debug_leak_canary", on);
    }

    public static boolean isBlockCanaryOn() {
        return AppPreferences.getPreference("debug_block_canary", false);
    }

    public static void setBlockCanaryOn(boolean on) {
        AppPreferences.putPreference("debug_block_canary", on);
    }

    public static void setCopyrightOn(boolean on) {
        AppPreferences.putPreference("debug_copyright", on);
    }

    public static void setSharpWatermarkOn(boolean on) {
        AppPreferences.putPreference("debug_sharp_watermark", on);
    }

    /** 0, 1 or 2, as the debug screen's check-mode list offers them. */
    public static void setYuntongCheckMode(int mode) {
        AppPreferences.putPreference("debug_yuntong_check_mode", mode);
    }
}
