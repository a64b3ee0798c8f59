/*
 * Runs the app's return-to-foreground work: a return-from-background report, ad tag reporting and
 * session start and resume when tracking is enabled, a new-user check, and refreshes of the home
 * bubble, monitor config and sign-in entrance. Going to the background only logs.
 */
package lifecycle;

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.signin.SignInManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager;

import app.user.UserStatusChecker;

import tracking.AdTagTracker;
import tracking.AppSessionManager;

public class AppLifecycleHandler {

    private static String TAG = "LifeCycleStatus";

    public static void onAppForeground() {
        AppActionReportUtil.instance.reportEnterFromBackgroundAfter5m();

        if (AdTagTracker.INSTANCE.isTrackingEnabled()) {
            AdTagTracker.INSTANCE.reportTagsOnForeground();
            // The session is started before it is resumed, and both run only while ad tag tracking
            // is enabled.
            AppSessionManager appSessionManager = AppSessionManager.INSTANCE;
            appSessionManager.startSession();
            appSessionManager.resumeSession();
        }
        UserStatusChecker.checkIsNewUser(false);

        HomeBubbleManager.INSTANCE.refreshBubble(false);

        MonitorConfManager.INSTANCE.refreshIfStale();
        SignInManager.INSTANCE.refreshEntranceInfo(false);
        LogUtil.d(TAG, "lifecycleEvent BACK_TO_FRONT");
    }

    public static void onAppBackground() {
        LogUtil.d(TAG, "lifecycleEvent FRONT_TO_BACK");
    }

}
