/*
 * Tracks foreground and background by counting resumed activities and combining that count with
 * system broadcasts for the home key, recent apps, gestures and screen-off. Leaving posts a
 * "resign" page event and FRONT_TO_BACK on the default EventBus. Returning posts "become" and
 * BACK_TO_FRONT, then syncs push state. The same callbacks drive page tracking and launch spans.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.qq.ac.android.eventbus.event.HybridePageEvent;
import com.qq.ac.android.eventbus.event.LifecycleEventStatus;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.push.PushManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import app.dialog2.JumpHelper;

import app.event3.LifecycleEvent;
import app.jump.AudienceRoomWhitelist;
import app.monitor3.LaunchMonitor;
import app.ralratix.beacon.ReportTarget;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

import page.PageTracker;

import java.util.Arrays;

public class LifecycleMonitor {

    private static LifecycleMonitor instance = new LifecycleMonitor();


    /**
     * Simple class names checked in onActivityResumed; a BaseActionBarActivity or MainActivity
     * clears isInBackground only when its name is listed here.
     */
    final String[] excludedActivities = new String[]{"MusicSelectActivity", "VideoAlbumActivity", "VideoCutActivity",
            "VideoEditActivity", "VideoRecordActivity", "GuideAndSexualActivity", "SplashActivity"};

    public static LifecycleMonitor getInstance() {
        return instance;
    }


    private LifecycleMonitor() {

    }


    /**
     * Static flag set on the way to the background and read when the first activity resumes to
     * decide whether BACK_TO_FRONT is posted.
     */
    public static boolean isInBackground = false;
    /**
     * Number of resumed activities: incremented in onActivityResumed and decremented in
     * onActivityPaused, so zero means none is in front.
     */
    public int activityCount = 0;
    /**
     * Set when a background broadcast arrives while an activity is still resumed; any create,
     * start or resume clears it.
     */
    public boolean backgroundPending = false;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            backgroundPending = false;
            // ReportTarget activities whose autoReport() returns false are left out of page
            // tracking; all other activities are tracked.
            if (!(activity instanceof ReportTarget) || ((ReportTarget) activity).autoReport())
                PageTracker.getOrCreateContext(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            backgroundPending = false;
            LaunchMonitor.INSTANCE.startSpan(activity.getClass().getSimpleName(), null);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Example: after the home key, isInBackground is true. Resuming MainActivity, which is
            // not listed, keeps it true, so the return events fire below. Any other activity type,
            // or a listed name, clears it first, and nothing is posted.
            if ((activity instanceof BaseActionBarActivity) || (activity instanceof MainActivity)) {
                if (Arrays.asList(excludedActivities).contains(activity.getClass().getSimpleName())) {
                    isInBackground = false;
                }
            } else {
                isInBackground = false;
            }

            backgroundPending = false;
            // Only a resume that finds no other resumed activity can report a return to the
            // foreground.
            if (activityCount == 0) {
                if (isInBackground) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "become");
                    EventBus.getDefault().post(new HybridePageEvent("ActiveCallback", jsonObject));

                    //从后台回到前台发布
                    EventBus.getDefault().post(new LifecycleEvent(LifecycleEventStatus.BACK_TO_FRONT.ordinal()));
                    PushManager.syncNotifyState();
                }
            }
            activityCount++;
            if (!(activity instanceof ReportTarget) || ((ReportTarget) activity).autoReport()) {
                PageTracker.pageIn(activity, false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            // With no resumed activity left, a broadcast deferred by backgroundPending now
            // completes the switch to the background.
            if (activityCount == 0) {
                if (backgroundPending) {
                    isInBackground = true;
                    dispatchResignEvent();
                }
            }

            if (activityCount == 0 && !activity.isFinishing()) {
                AppActionReportUtil.INSTANCE.onAppBackground();
            }
            LaunchMonitor.INSTANCE.endSpan(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            PageTracker.removeContext(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The decrement comes first so that handleActivityFinishing sees the count after this
            // pause.
            activityCount--;
            handleActivityFinishing(activity);
            if (!(activity instanceof ReportTarget) || ((ReportTarget) activity).autoReport())
                PageTracker.pageOut(activity);
        }
    };

    /**
     * Opens the home tab when the last resumed activity is finishing, its local class name is on
     * the audience room whitelist, and ActivitiesManager reports only one activity.
     */
    private void handleActivityFinishing(Activity activity){
        if (activityCount == 0 && activity.isFinishing()
                && AudienceRoomWhitelist.instance.getAudienceRoomActivityNames().contains(activity.getLocalClassName())
                && ActivitiesManager.isOnlyOneActivity()) {
            JumpHelper.openHomeTab(activity, "");
        }
    }

    /**
     * Posts a "resign" ActiveCallback page event, then a FRONT_TO_BACK LifecycleEvent that carries
     * the enum's ordinal.
     */
    private void dispatchResignEvent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "resign");
        EventBus.getDefault().post(new HybridePageEvent("ActiveCallback", jsonObject));

        //从前台进入后台发布
        EventBus.getDefault().post(new LifecycleEvent(LifecycleEventStatus.FRONT_TO_BACK.ordinal()));
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Static, so once it is set, later calls to registerHomeKeyReceiver do nothing.
     */
    static HomeKeyReceiver homeKeyReceiver;


    private class HomeKeyReceiver extends BroadcastReceiver {
        /**
         * ACTION_CLOSE_SYSTEM_DIALOGS reasons that count as leaving the app. The incoming reason
         * is lower-cased too, so matching ignores case, and a null reason matches nothing.
         */
        String[] homeKeys = new String[]{"homekey".toLowerCase(), "recentApps".toLowerCase(), "fs_gesture"};

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, including one from a null action, is printed and otherwise ignored.
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    Logger.debug("SplashLifecycle", "BackToHomeReceiver home-->");
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        reason = reason.toLowerCase();
                    }
                    if (Arrays.asList(homeKeys).contains(reason)) {

                        // With no resumed activity, the resign events are posted at once.
                        // Otherwise the flag defers them until onActivityStopped sees the count at
                        // zero.
                        if (instance.activityCount == 0) {
                            isInBackground = true;
                            dispatchResignEvent();
                        } else {
                            instance.backgroundPending = true;
                        }
                    }
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    Logger.debug("SplashLifecycle", "BackToHomeReceiver ACTION_SCREEN_OFF");
                    if (instance.activityCount == 0) {
                        isInBackground = true;
                        dispatchResignEvent();
                    } else {
                        instance.backgroundPending = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void registerHomeKeyReceiver(Application context) {
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            ReceiverMonitor.registerReceiver(context, homeKeyReceiver, filter, "android.qq.ac.BACK_TO_HOME", null);
        }
    }


}
