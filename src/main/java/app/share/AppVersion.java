/*
 * Caches the package name and version name of the running app once init has read them from the
 * package manager. getVersion serves that version, with a hardcoded fallback when none was read.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

public class AppVersion {
    private static String packageName;

    private static String versionName;

    public static void init(Context context) {
        // A non-empty package name marks init as done, so later calls return at once. If the
        // lookup threw after the name was set, the version stays unset for good.
        if (!TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageInfo packageInfo = null;
        try {
            packageName = context.getPackageName();
            packageInfo = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
    }

    public static String getVersion() {
        if (TextUtils.isEmpty(versionName)) {
            // Fallback used when init was never called or the lookup failed.
            return "11.5.0";
        }
        return versionName;
    }

}
