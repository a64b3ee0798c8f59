// Stand-in for the stability guard SDK's statistics helpers (outside code, not served): a crash
// stack from a failed thread start names pthread_create; a path under the app's package is
// shortened to what follows the package name, so that paths of the same kind group together.
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.text.TextUtils;

public final class StatisticUtils {
    private StatisticUtils() {
    }

    public static boolean isThreadCreateFailed(String stack) {
        return stack != null && stack.contains("pthread_create");
    }

    public static String convertPath2ShortPath(String path, String packageName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(packageName)) {
            return path;
        }
        int index = path.indexOf(packageName);
        return index < 0 ? path : path.substring(index + packageName.length());
    }
}
