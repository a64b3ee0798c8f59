/*
 * Detects when the app leaves and re-enters the foreground by counting resumed activities and
 * listening for home, recent-apps, gesture and screen-off broadcasts. If a broadcast arrives while
 * no activity is resumed, it sets backToHome and posts the "resign" events at once. If an activity
 * is still resumed, it sets pendingBackToHome instead; onActivityStopped acts on that once the
 * count reaches zero, and creating, starting or resuming an activity clears it. The next resume
 * from a zero count of an internal, non-excluded activity posts the "become" events and checks
 * push. Callers must register getLifecycleCallbacks() with the application and call
 * registerBackToHomeReceiver for both halves to work.
 */
package com.qq.ac.android.library.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.qq.ac.android.eventbus.event.HybridePageEvent;
import com.qq.ac.android.eventbus.event.LifeCycleEvent;
import com.qq.ac.android.eventbus.event.LifecycleEventStatus;
import com.qq.ac.android.jump.ThirdPartyActivityWhiteList;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.push.PushManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * 应用前后台切换的监听
 */
public class SplashLifecycle implements LifecycleBase {
    /**
     * Created eagerly in the static block below; getInstance and getSharedInstance both return
     * this same object.
     */
    public static SplashLifecycle instance;
    /**
     * Matched against getSimpleName() of a resumed activity, so entries must be bare class names
     * without a package.
     */
    public final String[] excludedActivityNames = {
            "MusicSelectActivity", "VideoAlbumActivity", "VideoCutActivity",
            "VideoEditActivity", "VideoRecordActivity", "GuideAndSexualActivity", "SplashActivity"
    };


    // 记录还在前台的activity数量
    public int resumedCount = 0;
    /**
     * Static and shared with the receiver: set when the "resign" events are posted, cleared when
     * an excluded or non-internal activity resumes or when BACK_TO_FRONT is posted.
     */
    public static boolean backToHome = false;
    public static BackToHomeReceiver backToHomeReceiver;
    /**
     * Set by the receiver when a broadcast arrives while an activity is still resumed; cleared by
     * any activity being created, started or resumed.
     */
    public boolean pendingBackToHome = false;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // 重置标记
            pendingBackToHome = false;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 重置标记
            pendingBackToHome = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only activities of these two types can trigger BACK_TO_FRONT; any other resumed
            // activity, or one whose simple name is excluded, clears backToHome so that return is
            // not announced.
            if (activity instanceof BaseActionBarActivity || activity instanceof MainActivity) {
                // 排除名单中的页面不视为回到前台
                if (Arrays.asList(excludedActivityNames).contains(activity.getClass().getSimpleName())) {
                    backToHome = false;
                }
            } else {
                // 非内部页面不视为回到前台
                backToHome = false;
            }

            // 确保标记始终一致
            pendingBackToHome = false;

            // 从后台进入前台
            if (resumedCount == 0 && backToHome) {
                JSONObject params = new JSONObject();
                params.put("type", "become");
                EventBus.getDefault().post(new HybridePageEvent("ActiveCallback", params));
                EventBus.getDefault().post(new LifeCycleEvent(LifecycleEventStatus.BACK_TO_FRONT.ordinal()));
                // 获取推送
                PushManager.checkPush();
                backToHome = false;
            }

            resumedCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Decremented before the redirect check so that pausing the last resumed activity lets
            // redirectFinishingActivity see zero.
            resumedCount--;

            redirectFinishingActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 收到回到桌面的广播时仍有 activity 在前台，延迟到 stop 时处理
            if (resumedCount == 0 && pendingBackToHome) {
                // Same effect as the receiver's zero-count branch, applied once the last activity
                // has stopped.
                backToHome = true;
                notifyFrontToBack();
            }

            // Reports backgrounding only when nothing is resumed and the stopping activity is not
            // finishing; a finishing activity's stop is not reported.
            if (resumedCount == 0 && !activity.isFinishing()) {
                AppActionReportUtil.instance.onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    private SplashLifecycle() {
    }

    public static SplashLifecycle getInstance() {
        return instance;
    }

    static {
        instance = new SplashLifecycle(); // 静态构造
    }

    public static SplashLifecycle getSharedInstance() {
        return instance;
    }

    /**
     * 最后一个前台 activity 是白名单中的第三方跳转页且正在结束时，重定向页面
     */
    public final void redirectFinishingActivity(Activity activity) {
        // Acts only when the pausing activity was the last resumed one, is finishing, has its
        // getLocalClassName() in the third-party white list, and the activity stack is empty; it
        // then opens the main page with an empty argument.
        if (resumedCount == 0) {
            if (activity.isFinishing() && ThirdPartyActivityWhiteList.instance.getWhiteList().contains(activity.getLocalClassName())) {
                if (ActivitiesManager.isStackEmpty()) {
                    UIHelper.backToMainPage(activity, "");
                }
            }
        }
    }

    public android.app.Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }


    // 从前台进入后台的通知
    public final void notifyFrontToBack() {
        JSONObject params = new JSONObject();
        params.put("type", "resign");
        EventBus.getDefault().post(new HybridePageEvent("ActiveCallback", params));
        EventBus.getDefault().post(new LifeCycleEvent(LifecycleEventStatus.FRONT_TO_BACK.ordinal()));
    }

    // 监听系统广播，当 需要回到home页面，或者锁屏幕时，通知
    public void registerBackToHomeReceiver(Application application) {
        // Guarded by the static field, so repeated calls register the receiver only the first
        // time.
        if (backToHomeReceiver == null) {
            backToHomeReceiver = new BackToHomeReceiver();
            final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            filter.addAction(Intent.ACTION_SCREEN_OFF); // 锁屏
            // The permission argument limits which senders can deliver to this receiver; the null
            // scheduler runs onReceive on the main thread.
            application.registerReceiver(backToHomeReceiver, filter, "android.qq.ac.BACK_TO_HOME", null);
        }
    }

    public class BackToHomeReceiver extends BroadcastReceiver {
        /**
         * Stored in lower case and compared with the lower-cased reason extra, so matching ignores
         * case.
         */
        public String[] homeReasons = new String[]{"homekey".toLowerCase(), "recentApps".toLowerCase(), "fs_gesture"
        };

        private BackToHomeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action throws on equals and, like any other exception here, is caught and
            // only printed.
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    LogUtil.info("SplashLifecycle","BackToHomeReceiver home-->");

                    // 短按Home键，长按Home键
                    String reason = intent.getStringExtra("reason");
                    // A missing reason stays null and is not in the list, so that broadcast is
                    // ignored.
                    if (reason != null) {
                        reason = reason.toLowerCase();
                    }

                    if (Arrays.asList(homeReasons).contains(reason)) {
                        // With nothing resumed the transition is announced now; otherwise it is
                        // deferred to onActivityStopped through pendingBackToHome.
                        if (getInstance().resumedCount == 0) {
                            backToHome = true;
                            notifyFrontToBack();
                        } else {
                            getInstance().pendingBackToHome = true;
                        }
                    }
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) { // 锁屏
                    LogUtil.info("SplashLifecycle","BackToHomeReceiver ACTION_SCREEN_OFF");

                    if (getInstance().resumedCount == 0) {
                        backToHome = true;
                        notifyFrontToBack();
                    } else {
                        getInstance().pendingBackToHome = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }
}
