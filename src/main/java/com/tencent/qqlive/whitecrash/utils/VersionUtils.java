/*
 * Checks whether the running app and the device fall inside configured version limits.
 * matchAppVersion compares StabilityGuardGlobalConfig's version name against optional min and max
 * bounds through compareVersion, which splits on dots and delegates to checkVersionValue.
 * matchSDKVersion requires an exact API level. Empty bounds impose no limit.
 */
package com.tencent.qqlive.whitecrash.utils;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;

public class VersionUtils {
    private static final String TAG = "VersionUtils";

    /**
     * Compares dotted parts numerically, and a null part yields defaultValue. If all shared parts
     * are equal, the longer array wins: "1.2" vs "1.2.0" gives -1.
     */
    private static int checkVersionValue(int defaultValue, String[] currentParts, String[] targetParts) {
        for (int i = 0; i < currentParts.length && i < targetParts.length; i++) {
            String currentPart = currentParts[i];
            if (currentPart == null || targetParts[i] == null) {
                return defaultValue;
            }
            // Long.parseLong throws NumberFormatException on a non-digit or empty part, as in
            // "1..2" or "1.2-beta"; compareVersion catches it and returns defaultValue.
            long current = Long.parseLong(currentPart);
            long target = Long.parseLong(targetParts[i]);
            if (current < target) {
                return -1;
            }
            if (current > target) {
                return 1;
            }
        }
        return Integer.compare(currentParts.length, targetParts.length);
    }

    private static int compareVersion(String currentVersion, String targetVersion, int defaultValue) {
        SGLogger.i(TAG, "compareVersion, currentVersion:" + currentVersion + " targetVersion:" + targetVersion);
        String[] currentParts = currentVersion.split("[.]");
        String[] targetParts = targetVersion.split("[.]");
        // Zero length only occurs for strings made of dots alone, such as ".", because split drops
        // trailing empty strings; an empty string yields one empty part and fails later in
        // parseLong.
        if (currentParts.length == 0 || targetParts.length == 0) {
            return defaultValue;
        }
        try {
            return checkVersionValue(defaultValue, currentParts, targetParts);
        } catch (Exception e) {
            SGLogger.e(TAG, "compareVersion exception:" + targetVersion + "-" + currentVersion + " dafultvalue:" + defaultValue);
            return defaultValue;
        }
    }

    public static boolean matchAppVersion(String minVersion, String maxVersion) {
        if (TextUtils.isEmpty(minVersion) && TextUtils.isEmpty(maxVersion)) {
            return true;
        }
        SGLogger.i(TAG, "matchConfigVersion, minVersion:" + minVersion + " maxVersion:" + maxVersion);
        String versionName = StabilityGuardGlobalConfig.getVersionName();
        // Once any bound is set, a missing version name fails the match.
        if (TextUtils.isEmpty(versionName)) {
            return false;
        }
        // The defaults make failures reject: an unparsable comparison returns -1 against
        // minVersion here and 1 against maxVersion below, and each fails its bound.
        if (!TextUtils.isEmpty(minVersion) && compareVersion(versionName, minVersion, -1) < 0) {
            return false;
        }
        // Example: version 8.5.10 with min 8.5 and max 8.6 gives 1 against the min (shared parts
        // equal, more parts) and -1 against the max, so it matches.
        return TextUtils.isEmpty(maxVersion) || compareVersion(versionName, maxVersion, 1) <= 0;
    }

    public static boolean matchSDKVersion(String sdkVersion) {
        if (TextUtils.isEmpty(sdkVersion)) {
            return true;
        }
        SGLogger.i(TAG, "matchBuildVersion, build version = " + sdkVersion);
        try {
            // Exact equality, not a range: "28" matches only API 28, and non-numeric text fails.
            return Integer.parseInt(sdkVersion) == Build.VERSION.SDK_INT;
        } catch (NumberFormatException unused) {
            return false;
        }
    }
}
