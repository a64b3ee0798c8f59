package com.qq.ac.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app-store client, through which the web pages' app downloads go, is installed.
 */
public class YybUtils {
    private static final String YYB_PACKAGE_NAME = "com.tencent.android.qqdownloader";

    public static boolean isYybExist(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(YYB_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
