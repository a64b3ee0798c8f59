package com.qq.ac.android.utils;

import android.os.Build;
import android.view.WindowManager;

/**
 * Which way this system sets dark status bar icons: 1 MIUI's window flag, 2 Meizu's layout
 * flag, 3 the platform's light status bar flag (Android 6.0 and above), 0 none. Found once.
 */
public class StatusBarModeProvider {

    private static Integer statusBarType;

    public static synchronized int getStatusBarType() {
        if (statusBarType == null) {
            statusBarType = findStatusBarType();
        }
        return statusBarType;
    }

    private static int findStatusBarType() {
        try {
            Class.forName("android.view.MiuiWindowManager$LayoutParams");
            return 1;
        } catch (Throwable ignored) {
            // not MIUI
        }
        try {
            WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            return 2;
        } catch (Throwable ignored) {
            // not Meizu
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 3 : 0;
    }
}
