package com.tencent.intervideo.nowproxy.proxyinner.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the live-room proxy SDK's package helper (outside SDK, not served): whether an app
 * is installed, asked of the package manager.
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
