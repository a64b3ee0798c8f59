/*
 * Looks up an installed package's version name through the shared application context, routing the
 * query through InstalledAppListMonitor rather than calling the PackageManager directly.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

/**
 * app version info util
 */
public class AppVersionUtil {
    private static final String TAG = "";

    /**
     * Returns an empty string when no context is held, when the package is not found, or when
     * anything is thrown; each failure is logged instead of rethrown.
     */
    public static String getVersionName(String packageName) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        String versionName;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = InstalledAppListMonitor.getPackageInfo(pm, packageName, 0);
            versionName = info.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SecurityLog.error(TAG, "getVersion NameNotFoundException : " + e.getMessage());
        } catch (Exception e) {
            SecurityLog.error(TAG, "getVersion: " + e.getMessage());
        } catch (Throwable throwable) {
            SecurityLog.error(TAG, "throwable");
        }
        return "";
    }
}
