/*
 * Checks whether a service with a given class name is running, and starts the video upload or
 * download service only when that check does not find it. The service lookup goes through
 * Pandora.getSystemService and each start through RelationBootMonitor.startService.
 */
package app.service2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.qq.ac.android.service.VideoUploadService;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.RelationBootMonitor;

import java.util.ArrayList;

public class ServiceUtil {
    /**
     * Returns false for a null context. Otherwise it compares the exact fully qualified class name
     * with each running service's component, so a subclass or other class never matches.
     * Integer.MAX_VALUE asks for as many entries as the system will report.
     */
    public static boolean isServiceRunning(Context context, String className) {
        if (context == null)
            return false;
        ActivityManager activityManager = (ActivityManager) Pandora.getSystemService(context, "activity");
        ArrayList<ActivityManager.RunningServiceInfo> runningServices =
                (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null && runningServices.size() > 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If the check misses a running instance, startService delivers the intent to the existing
     * service instead of creating a second one.
     */
    public static void startVideoUploadService(Context context) {
        if (!isServiceRunning(context, VideoUploadService.class.getName())) {
            RelationBootMonitor.startService(context, new Intent(context, VideoUploadService.class));
        }
    }

    public static void startDownloadService(Context context) {
        if (!isServiceRunning(context, com.qq.ac.android.service.download.DownloadService.class.getName())) {
            RelationBootMonitor.startService(context, new Intent(context, com.qq.ac.android.service.download.DownloadService.class));
        }
    }
}
