package com.tencent.livetobsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Stand-in for the app-store download SDK's common helpers (no registry serves the SDK): the SDK
 * level, multi-touch support (part of the platform since level 5), and launching an installed app
 * by its package through its launcher intent.
 */
public final class YYBCommonUtil {
    private YYBCommonUtil() {
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSupportMultiTouch() {
        return getAndroidSDKVersion() >= 5;
    }

    /** False when the package is not installed or has no launcher activity. */
    public static boolean lanuchApp(String packageName, Bundle extras, Context context) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
