/*
 * Tracks whether the app is in front by counting resumed activities and combining that with
 * home-key, recent-apps and screen-off broadcasts, then posts "resign" and "become" events on the
 * EventBus. One static instance owns the counter and the pendingResign flag, while the static
 * backFromHome flag records that a resign was posted, so a later qualifying resume posts the
 * matching become event. The activity callbacks and the broadcast receiver are registered
 * separately but change the same fields. The callbacks also drive page tracking, launch spans and
 * app-state stats.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.qq.ac.android.eventbus.event.LifecycleEventStatus;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.push.PushRegistrar;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.utils.AppStateStats;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import com.qq.ac.android.eventbus.event.HybridePageEvent;
import app.event3.LifecycleEvent;

import app.jump.AudienceRoomWhitelist;

import java.util.Arrays;

import page.PageTracker;
import app.dialog2.JumpHelper;
import app.ralratix.beacon.ReportTarget;
import org.greenrobot.eventbus.EventBus;
import app.log.LogsManager;
import app.monitor3.LaunchMonitor;

/**
 * 管理应用前后台生命周期：
 * - startedActivityCount / pendingResign / backFromHome
 * - Home 键广播处理
 * - lifecycleCallbacks 内部逻辑
 */
public class AppLifecycleMonitor2 {
    /**
     * Eagerly created singleton; the receiver reads and writes its fields through this reference.
     */
    private static AppLifecycleMonitor2 instance = new AppLifecycleMonitor2();

    private AppLifecycleMonitor2() {
    }

    /**
     * 打开欢迎页即为关闭状态，但是需要忽略视频相关投稿页面
     */
    public static boolean backFromHome = false;

    /**
     * Incremented in onActivityResumed and decremented in onActivityPaused, so it counts resumed
     * activities rather than started ones; 0 means none is in front.
     */
    public int startedActivityCount = 0;
    /**
     * Set when a home or screen-off broadcast arrives while an activity is still resumed; the
     * resign is then deferred to the next onActivityStopped that sees a count of 0. Any create,
     * start or resume clears it.
     */
    public boolean pendingResign = false;

    /**
     * Simple class names compared with getSimpleName() in onActivityResumed; resuming one of these
     * clears backFromHome, so that resume posts no become event.
     */
    final String[] excludedActivityNames = new String[]{"MusicSelectActivity", "VideoAlbumActivity", "VideoCutActivity", "VideoEditActivity", "VideoRecordActivity", "GuideAndSexualActivity", "SplashActivity"};

    private void handleActivityFinishing(Activity activity) {
        // Acts only when the last resumed activity pauses while finishing, its local class name is
        // on the audience-room whitelist, and it is the only activity left; it then opens the
        // default page with an empty argument.
        if (startedActivityCount == 0 && activity.isFinishing() && AudienceRoomWhitelist.INSTANCE.getAudienceRoomActivityNames().contains(activity.getLocalClassName()) && ActivitiesManager.isOnlyOneActivity()) {
            JumpHelper.jumpToDefaultPage(activity, "");
        }
    }

    public static AppLifecycleMonitor2 getInstance() {
        return instance;
    }

    /**
     * Posts a hybrid-page "ActiveCallback" event with type "resign", then a LifecycleEvent
     * carrying the FRONT_TO_BACK ordinal; each caller sets backFromHome to true alongside it.
     */
    private void postResignEvents() {
        JSONObject json = new JSONObject();
        json.put("type", "resign");
        HybridePageEvent event = new HybridePageEvent("ActiveCallback", json);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new LifecycleEvent(LifecycleEventStatus.FRONT_TO_BACK.ordinal()));
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            pendingResign = false;
            // Activities that don't implement ReportTarget are always tracked; those that do are
            // tracked only when autoReport() returns true. The same rule guards page-out and
            // page-in below.
            if (!(activity instanceof ReportTarget) || ((ReportTarget) activity).autoReport()) {
                PageTracker.getOrCreateContext(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            PageTracker.removeContext(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Decrementing first lets the checks below see the count after this pause; reaching 0
            // stops the app-state timer.
            startedActivityCount--;
            if (startedActivityCount == 0) {
                AppStateStats.stop();
            }

            handleActivityFinishing(activity);

            if (!(activity instanceof ReportTarget) || ((ReportTarget) activity).autoReport()) {
                PageTracker.onPageOut(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // backFromHome is kept only for BaseActionBarActivity or MainActivity instances whose
            // name is not excluded; any other activity clears it, so resuming such an activity
            // after the home key posts no become event.
            if (activity instanceof BaseActionBarActivity || activity instanceof MainActivity) {
                if (Arrays.asList(excludedActivityNames).contains(activity.getClass().getSimpleName())) {
                    backFromHome = false;
                }
            } else {
                backFromHome = false;
            }
            pendingResign = false;
            // Checked before the increment, so count 0 means no other activity is resumed.
            // Example: the home key while one activity is resumed sets pendingResign, the pause
            // drops the count to 0, the stop posts resign and sets backFromHome; on return the
            // resume sees 0 and true and posts become plus a push resync.
            if (startedActivityCount == 0 && backFromHome) {
                JSONObject json = new JSONObject();
                json.put("type", "become");
                EventBus.getDefault().post(new HybridePageEvent("ActiveCallback", json));
                EventBus.getDefault().post(new LifecycleEvent(LifecycleEventStatus.BACK_TO_FRONT.ordinal()));
                PushRegistrar.syncPushStatus();
            }
            startedActivityCount++;
            AppStateStats.start();
            if (!(activity instanceof ReportTarget) || ((ReportTarget) activity).autoReport()) {
                PageTracker.onPageIn(activity, false);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            pendingResign = false;
            LaunchMonitor.INSTANCE.startSpan(activity.getClass().getSimpleName(), null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Completes a resign that the receiver deferred, now that no activity is resumed.
            if (startedActivityCount == 0 && pendingResign) {
                pendingResign = false;
                backFromHome = true;
                postResignEvents();
            }
            // Reports backgrounding whenever no activity is resumed and the stopped one is not
            // finishing, whether or not any broadcast arrived.
            if (startedActivityCount == 0 && !activity.isFinishing()) {
                AppActionReportUtil.INSTANCE.onAppBackground();
            }
            // Closes the launch span opened in onActivityStarted under the same simple class name.
            LaunchMonitor.INSTANCE.endSpan(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

    };


    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }


    /******************** Home Key Broadcast ********************/

    static HomeKeyReceiver homeKeyReceiver;

    private class HomeKeyReceiver extends BroadcastReceiver {
        /**
         * Lower-cased so they match the lower-cased reason extra, e.g. "recentApps" becomes
         * "recentapps".
         */
        String[] homeReasons = new String[]{"homekey".toLowerCase(), "recentApps".toLowerCase(), "fs_gesture"};

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Exceptions such as a NullPointerException from a null action are caught and printed,
            // so they don't escape onReceive.
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    LogsManager.debug("SplashLifecycle", "BackToHomeReceiver home-->");
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        reason = reason.toLowerCase();
                    }
                    // A null reason never matches, because the list holds no null element.
                    if (Arrays.asList(homeReasons).contains(reason)) {
                        // With no resumed activity the resign posts at once; otherwise it waits
                        // for onActivityStopped through pendingResign.
                        if (instance.startedActivityCount == 0) {
                            backFromHome = true;
                            postResignEvents();
                        } else {
                            instance.pendingResign = true;
                        }
                    }
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    LogsManager.debug("SplashLifecycle", "BackToHomeReceiver ACTION_SCREEN_OFF");
                    if (instance.startedActivityCount == 0) {
                        backFromHome = true;
                        postResignEvents();
                    } else {
                        instance.pendingResign = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void registerHomeKeyReceiver(Application application) {
        // The static field keeps repeated calls from registering a second receiver within the
        // process.
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new HomeKeyReceiver();
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // Registers through ReceiverMonitor with the application context, the filter for both
            // actions, a permission string and null.
            ReceiverMonitor.registerReceiver(application, homeKeyReceiver, homeFilter, "android.qq.ac.BACK_TO_HOME", null);
        }
    }
}
