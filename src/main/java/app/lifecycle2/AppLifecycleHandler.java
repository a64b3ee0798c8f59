/*
 * Runs the work tied to the app returning to the foreground or leaving it. Foreground entry
 * refreshes action reporting, ad-tag and jump tracking, new-user status, the home bubble, monitor
 * config, the sign-in entrance, the clipboard cache and external benefits, while background entry
 * notifies the chat module. Both methods are static, keep no state besides the log tag, and call
 * singleton managers in a fixed order.
 */
package app.lifecycle2;

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.setting.phone.ExternalBenefitManager;
import com.qq.ac.android.signin.SignInManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager;
import com.qq.ac.tuiacmodule.TUIChatManager;

import app.user.UserStatusChecker;
import tracking.AdTagReporter;
import tracking.JumpTracker;
import app.clipboard.ClipboardUtil;

/**
 * 应用前后台切换行为：报告、上报、广告、用户检查等。
 */
public class AppLifecycleHandler {
    private static String tag = "LifeCycleStatus";

    public static void onAppForeground() {
        AppActionReportUtil.INSTANCE.onAppReenterAfterTimeout();
        AdTagReporter catalogOpenAction = AdTagReporter.INSTANCE;
        // Ad-tag reporting and the jump tracker start/stop pair run only when the reporter is
        // enabled; otherwise both are skipped.
        if (catalogOpenAction.isEnabled()) {
            catalogOpenAction.report();
            JumpTracker.INSTANCE.startTracking();
            JumpTracker.INSTANCE.stopTracking();
        }
        UserStatusChecker.checkIsNewUser(false);
        HomeBubbleManager.INSTANCE.loadWaitBubble(false);
        MonitorConfManager.INSTANCE.refreshIfStale();
        SignInManager.INSTANCE.refreshEntranceInfoIfExpired(false);
        LogUtil.d(tag, "lifecycleEvent BACK_TO_FRONT");
        ClipboardUtil.INSTANCE.resetCache();
        ExternalBenefitManager.INSTANCE.tryCheckAndClaim();
    }

    public static void onAppBackground() {
        TUIChatManager.INSTANCE.handleFrontToBack();
        LogUtil.d(tag, "lifecycleEvent FRONT_TO_BACK");
    }
}
