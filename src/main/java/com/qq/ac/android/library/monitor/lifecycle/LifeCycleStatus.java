/*
 * Static hooks run on app transitions. onBackToFront reports the foreground action, then runs the
 * new-user check and the home-bubble check, both with false, and logs the event. onFrontToBack
 * only logs. Both methods log under logTag.
 */
package com.qq.ac.android.library.monitor.lifecycle;

import com.qq.ac.android.adtag.AdTagManager;
import com.qq.ac.android.adtag.BackViewManager;
import com.qq.ac.android.core.appconfig.CheckUserStatus;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager;

public class LifeCycleStatus {

    public static String logTag = "LifeCycleStatus";

    public static void onBackToFront() {
        AppActionReportUtil.instance.onAppForeground();

        // Ad-tag foreground handling and the back-view reset followed by refresh run only while
        // the ad-tag manager reports itself active.
        if (AdTagManager.instance.isActive()) {
            AdTagManager.instance.onAppForeground();
            BackViewManager.instance.reset();
            BackViewManager.instance.refresh();
        }
        CheckUserStatus.checkNewUser(false);
        HomeBubbleManager.instance.checkShowBubble(false);

        LogUtil.info(logTag, "lifecycleEvent BACK_TO_FRONT");
    }

    public static void onFrontToBack() {
        LogUtil.info(logTag, "lifecycleEvent FRONT_TO_BACK");
    }
}
