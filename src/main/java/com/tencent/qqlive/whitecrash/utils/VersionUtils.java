package com.tencent.qqlive.whitecrash.utils;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;

public class VersionUtils {
    private static final String TAG = "VersionUtils";

    /**
     * Compares dotted parts numerically, and a null part yields the default i. If all shared parts
     * are equal, the longer array wins: "1.2" vs "1.2.0" gives -1.
     */
    private static int checkVersionValue(int i, String[] strArr, String[] strArr2) {
        for (int i2 = 0; i2 < strArr.length && i2 < strArr2.length; i2++) {
            String str = strArr[i2];
            if (str == null || strArr2[i2] == null) {
                return i;
            }
            long parseLong = Long.parseLong(str);
            long parseLong2 = Long.parseLong(strArr2[i2]);
            if (parseLong < parseLong2) {
                return -1;
            }
            if (parseLong > parseLong2) {
                return 1;
            }
        }
        return Integer.compare(strArr.length, strArr2.length);
    }

    private static int compareVersion(String str, String str2, int i) {
        SGLogger.i(TAG, "compareVersion, currentVersion:" + str + " targetVersion:" + str2);
        // A string made only of dots splits to an empty array and yields the default.
        String[] split = str.split("[.]");
        String[] split2 = str2.split("[.]");
        if (split.length == 0 || split2.length == 0) {
            return i;
        }
        // Non-numeric parts throw NumberFormatException here, which also yields the default.
        try {
            return checkVersionValue(i, split, split2);
        } catch (Exception e) {
            SGLogger.e(TAG, "compareVersion exception:" + str2 + "-" + str + " dafultvalue:" + i);
            return i;
        }
    }

    /**
     * Inclusive range check on the app's version name, where an empty bound is left open.
     */
    public static boolean matchAppVersion(String str, String str2) {
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) {
            return true;
        }
        SGLogger.i(TAG, "matchConfigVersion, minVersion:" + str + " maxVersion:" + str2);
        String versionName = StabilityGuardGlobalConfig.getVersionName();
        if (TextUtils.isEmpty(versionName)) {
            return false;
        }
        // Default -1 makes an unparseable minimum reject the app, and default 1 below does the
        // same for an unparseable maximum.
        if (!TextUtils.isEmpty(str) && compareVersion(versionName, str, -1) < 0) {
            return false;
        }
        return TextUtils.isEmpty(str2) || compareVersion(versionName, str2, 1) <= 0;
    }

    /**
     * Needs an exact match of the device API level, not a minimum. Non-numeric input never
     * matches.
     */
    public static boolean matchSDKVersion(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        SGLogger.i(TAG, "matchBuildVersion, build version = " + str);
        try {
            return Integer.parseInt(str) == Build.VERSION.SDK_INT;
        } catch (NumberFormatException unused) {
            return false;
        }
    }
}
