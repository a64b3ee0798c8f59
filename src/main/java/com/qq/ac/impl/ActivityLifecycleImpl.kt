/*
 * Implements the hook that the base action-bar activity calls at its lifecycle points, and fans
 * each call out to app-wide managers. The create path sends users who have not yet passed the
 * first-boot protocol back to the splash screen; otherwise it initialises the app, runs the
 * activity's own creation code, subscribes it to EventBus and schedules a benefit refresh. The
 * other hooks keep shared state in step: they register or unregister the activity in
 * ActivitiesManager, consume JumpTracker state, clear LifecycleMonitor.isInBackground and cancel
 * OkHttp calls tagged with the activity's hashCode. Request code 2 ties the two ends of the
 * hot-splash flow together: showHotSplash sets isShowingSplash and starts the splash for that
 * code, and onActivityResult clears the flag when the result comes back.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.qq.ac.android.AppInit
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.privacy.PrivacyManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.retrofit.RetrofitManager
import okhttp3.OkHttpClient
import com.qq.ac.android.push.PushRegistrar
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.AdInterceptReportUtil
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.setting.phone.ExternalBenefitManager
import com.qq.ac.android.splash.SplashActivity
import com.qq.ac.android.splash.SplashHotActivity
import com.qq.ac.android.splash.SplashManager
import com.qq.ac.android.splash.data.SplashConfig
import com.qq.ac.android.teen.activity.TeenMainActivity
import com.qq.ac.android.teen.manager.CurfewManager
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.view.SchemeBackView
import com.qq.ac.android.view.activity.ActivityLifecycleHook
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.debug.PubJumpFloatWindow
import com.qq.ac.android.view.guide.GuideSexActivity
import com.qq.ac.android.weex.WeexInitManager
import com.tencent.tauth.Tencent
import app.ralratix.beacon.ReportTarget
import memory.MemoryEventBus
import counter.CounterStoreImpl
import com.qq.ac.android.eventbus.event.BackViewRemoveEvent
import app.event3.ChapterViewState
import app.jump.JumpRouter
import lifecycle.LifecycleMonitor
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.user.UserPrefs
import src.com.qq.ac.http.dns.HttpDnsHelper
import toast.ToastHelper
import tracking.AdTagReporter
import tracking.JumpTracker
import app.dialog2.JumpHelper

class ActivityLifecycleImpl : ActivityLifecycleHook {

    /**
     * Builds the report page id by joining the activity's reportPageId with modId through
     * BeaconReportUtil.joinPageMod.
     */
    override fun resolvePageId(activity: BaseActionBarActivity, modId: String?): String? {
        return BeaconReportUtil.joinPageMod(activity.reportPageId, modId)
    }

    /**
     * Returns whether the key made by joining values with "_" is not yet recorded as reported for
     * this activity. requestPermissions records the same joined key, so the two calls share one
     * key scheme.
     */
    override fun hasPermissions(activity: BaseActionBarActivity, vararg values: String): Boolean {
        return PageParamsUtil.isNotAlreadyReported(activity, StringFormatUtils2.joinWithSeparator(values, "_"))
    }

    override fun requestPermissions(activity: BaseActionBarActivity, vararg values: String) {
        PageParamsUtil.addAlreadyReportId(activity, StringFormatUtils2.joinWithSeparator(values, "_"))
    }

    /**
     * Resets process-wide state when released: it turns off the topic reward flag, removes the
     * floating views and overlay, flushes ad tags, clears jump tracking, destroys the
     * AutoPlayManager singleton and clears the privacy cache.
     */
    override fun release() {
        UserPrefs.topicRewardEnabled = false
        NetProxyManager.removeFloatView()
        PubJumpFloatWindow.dismiss()
        HttpDnsHelper.removeOverlay()
        AdTagReporter.flush()
        JumpTracker.clear()
        AutoPlayManager.getInstance().destroy()
        PrivacyManager.clearCache()
    }

    /**
     * Dismisses the activity's scheme back view when a BackViewRemoveEvent arrives, then sets the
     * field to null so that a later event finds nothing to dismiss.
     */
    override fun onInit(activity: BaseActionBarActivity, event: BackViewRemoveEvent) {
        activity.run {
            // The type check guards the cast on the next line, because mSchemeBackView may hold a
            // view that is not a SchemeBackView.
            if (mSchemeBackView != null && mSchemeBackView is SchemeBackView) {
                (mSchemeBackView as SchemeBackView).dismiss()
                mSchemeBackView = null
            }
        }
    }

    override fun onAttach(activity: Activity) {}

    override fun onPostCreate(activity: BaseActionBarActivity) {
        CurfewManager.cancelCurfewTimer()
    }

    /**
     * Dispatches on requestCode. Codes 257, 4099, 2, 10103 and 10104 are mutually exclusive
     * branches, while codes 273 and 258 are tested separately afterwards.
     */
    override fun onActivityResult(activity: BaseActionBarActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.debug("onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        // For code 257 with RESULT_OK, a success extra shows the topic-finished toast with the
        // topic id, tag id, short-comic and fan-club flags. Otherwise the video progress shows
        // only if data is null or the waiting-to-upload extra is explicitly false; that extra
        // defaults to true, so data that lacks it shows nothing.
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra("STR_MSG_ADD_TOPIC_SUCCESS", false)) {
                    ToastHelper.showSendTopicFinishToastWithAction(
                        activity, true, data.getStringExtra("STR_MSG_TOPIC_ID"),
                        data.getStringExtra("STR_TAG_ID"),
                        false,
                        data.getBooleanExtra("STR_MSG_TOPIC_SHORT_COMIC_TYPE", false),
                        false,
                        data.getBooleanExtra("STR_IS_FAN_CLUB", false)
                    )
                } else if (data == null || !data.getBooleanExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", true)) {
                    activity.showSendVideoTopicProgress()
                }
            }
        } else if (requestCode == 4099) {
            // Code 4099 applies the same waiting-to-upload rule as 257 but has no topic-success
            // toast branch.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || !data.getBooleanExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", true)) {
                    activity.showSendVideoTopicProgress()
                }
            }
        } else if (requestCode == 2) {
            // Code 2 is the request code showHotSplash uses, so a returning hot splash clears
            // isShowingSplash whatever resultCode it carries.
            activity.isShowingSplash = false
        } else if (requestCode == 10103 || requestCode == 10104) {
            // QQ SDK results for codes 10103 and 10104 are handed to Tencent together with the
            // shared share listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener)
        }
        if (requestCode == 273) {
            PushUtils.handleActivityResult(requestCode, resultCode, data)
        }
        // 处理权限请求
        if (requestCode == 258
                && !NotificationHelper.isNotificationEnabled(activity)) {
            // After returning from request 258, a toast tells the user that enabling failed if
            // system notifications are still disabled.
            ToastHelper.showErrorToast("开启失败，需要在系统通知权限中点击开启哦")
        }
    }

    /**
     * Users who have not passed the first-boot protocol are restarted into SplashActivity, and the
     * early return skips all initialisation below.
     */
    override fun onCreate(activity: BaseActionBarActivity, savedInstanceState: Bundle?) {
        if (AppPreferences.isFirstBootBeforeProtocol()) {
            restartToSplash(activity)
            return
        }
        // App initialisation and the mFragmentManager assignment both run before the activity's
        // onNewCreate.
        AppInit.initApp(activity.applicationContext)
        activity.mFragmentManager = activity.supportFragmentManager

        // This trace section wraps only the onNewCreate call.
        TraceUtil.beginTrace("${ActivityLifecycleImpl::class.java.simpleName}.onNewCreate")
        activity.onNewCreate(savedInstanceState)
        TraceUtil.endTrace()

        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity)
        }
        // The delay is 1000 ms on API 28 (P) and above and 0 ms below that. In both cases the
        // refresh is posted to the main looper, so it runs after onCreate returns.
        val handleTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            1000L
        } else {
            0L
        }
        Handler(Looper.getMainLooper()).postDelayed({
            refreshExternalBenefit()
        }, handleTime)
    }

    /**
     * Drops the saved support-fragment state from the bundle, adds the activity to
     * ActivitiesManager and runs doBeforeOnCreate inside a trace section.
     */
    override fun onSaveState(activity: BaseActionBarActivity, bundle: Bundle?) {
        TraceUtil.beginTrace("${ActivityLifecycleImpl::class.java.simpleName}.onCreate")
        bundle?.remove("android:support:fragments")
        // This adds the activity to the ActivitiesManager list that exitToMain counts; onStart
        // removes it again.
        ActivitiesManager.addActivity(activity)
        TraceUtil.beginTrace("${ActivityLifecycleImpl::class.java.simpleName}.doBeforeOnCreate")
        activity.doBeforeOnCreate()
        TraceUtil.endTrace()
    }

    /**
     * Cancels this activity's tagged OkHttp calls, removes it from ActivitiesManager, sets
     * mIsDestroy to true and applies the input-method leak workaround.
     */
    override fun onStart(activity: BaseActionBarActivity) {
        // The tag is the boxed Int hashCode, so only requests whose tag() equals that Int value
        // are cancelled.
        cancelOkHttpRequests(activity.hashCode())
        ActivitiesManager.removeActivity(activity)
        activity.mIsDestroy = true
        InputMethodUtils.fixInputMethodLeak(activity)
    }

    /**
     * Calls finish() when the activity is already finishing.
     */
    override fun onStop(activity: BaseActionBarActivity) {
        if (activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * Sets mIsResumed to true, which gates the toasts in onEvent. It then runs the list report,
     * the resume tasks, a MemoryEventBus flush and a curfew refresh, in that order.
     */
    override fun onDestroy(activity: BaseActionBarActivity) {
        activity.apply {
            mIsResumed = true
            checkListReportOnResume()
            onResumeTasks(activity)
            MemoryEventBus.getInstance().flush()
            CurfewManager.refreshCurfew()
        }
    }

    /**
     * Removes the EventBus subscription that onCreate added, checking isRegistered first as
     * onCreate does.
     */
    override fun onPause(activity: BaseActionBarActivity) {

        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity)
        }
    }

    /**
     * Any exception from exitToMain is printed and swallowed, so this hook never throws.
     */
    override fun onResume(activity: BaseActionBarActivity) {
        try {
            exitToMain(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the queued and running OkHttp requests with the given tag
     *
     * @param tag, the request tag
     */
    private fun cancelOkHttpRequests(tag: Any) {
        // Both loops apply the same rule: cancel when the tag equals the request's tag(). The
        // URL is logged only in debug builds.
        for (call in (RetrofitManager.getRetrofit().callFactory() as OkHttpClient).dispatcher().queuedCalls()) {
            if (tag == call.request().tag()) {
                if (FrameworkApplication.isDebug) {
                    LogUtil.info("[okHttp : request canceled] " + call.request().url())
                }
                call.cancel()
            }
        }
        // Running calls are a separate dispatcher list from queued ones; scanning both covers
        // requests still waiting and those already in flight.
        for (call in (RetrofitManager.getRetrofit().callFactory() as OkHttpClient).dispatcher().runningCalls()) {
            if (tag == call.request().tag()) {
                if (FrameworkApplication.isDebug) {
                    LogUtil.info("[okHttp : request canceled] " + call.request().url())
                }
                call.cancel()
            }
        }
    }

    /**
     * 有待处理的跳转时关闭所有页面，否则仅剩当前页面时跳转到主页
     */
    private fun exitToMain(activity: BaseActionBarActivity) {
        // A pending jump for this activity is consumed and reset, and then every tracked activity
        // is finished.
        if (JumpTracker.isPending(activity)) {
            JumpTracker.consume()
            JumpTracker.reset()
            ActivitiesManager.finishAllActivities()
        } else if (ActivitiesManager.getActivityCount() == 1 && activity.launchMainActivity()) {
            JumpHelper.startActivityOfClass(activity,
                if (TeenManager.isTeenMode()) TeenMainActivity::class.java else MainActivity::class.java)
        }
    }

    /**
     * 从home回到app时，按需展示热开屏页
     */
    private fun resumeFromHome(activity: BaseActionBarActivity) {
        // The flag is cleared after the check, so the hot splash is considered once per return
        // from the background, whether or not it is shown.
        if (LifecycleMonitor.isInBackground) {
            LogsManager.debug("BaseActionBarActivity", "从home--回到app")
            val splashConfig: SplashConfig = SplashConfig.instance
            if (SplashManager.shouldShowSplashOnHotStart() || splashConfig.isSkipLimitHotStart) {
                activity.originalOrientation = activity.requestedOrientation
                // Only the exact SCREEN_ORIENTATION_LANDSCAPE value suppresses the splash; other
                // orientations, including the sensor and reverse landscape variants, still reach
                // showHotSplash.
                if (activity.originalOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    showHotSplash(activity)
                }
            }
            LifecycleMonitor.isInBackground = false
        }
    }

    /**
     * 处理定时同步数据
     */
    private fun syncPeriodicData(activity: BaseActionBarActivity) {
        // 43200000 ms is 12 hours: the URL and Weex configs are re-requested once the cached
        // task-config time is at least that old.
        if (System.currentTimeMillis() - AppPreferences.getTaskConfCache() >= 43200000L) {
            AppInit.requestUrlConfig()
            WeexInitManager.requestWeexConfig()
        }
        // 86400000 ms is 24 hours. For example, with a last clean at time T and a check at T+25h,
        // chapter counters are cleared and the stored time becomes now, so the next clear needs
        // another full day.
        if (System.currentTimeMillis() - AppPreferences.getCleanChapterPraiseListTime() >= 86400000L) {
            CounterStoreImpl().clearCounters(CounterBean.Type.CHAPTER)
            AppPreferences.setCleanChapterPraiseListTime(System.currentTimeMillis())
        }
        // The publish permission request runs on every call, with no time check.
        PublishPermissionManager.INSTANCE.requestPermission(false, null)
    }

    /**
     * 重新启动到Splash页
     */
    private fun restartToSplash(activity: BaseActionBarActivity) {
        // Reuses the activity's own intent so its extras and data reach SplashActivity, and clears
        // only the FLAG_ACTIVITY_RESET_TASK_IF_NEEDED bit while keeping the other flags.
        val intent = activity.intent
        intent.setClass(activity, SplashActivity::class.java)
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.inv()
        JumpRouter.markHandleJump(intent)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Runs the periodic sync, then the hot-splash check, then jump tracking, then the push state
     * refresh.
     */
    private fun onResumeTasks(activity: BaseActionBarActivity) {
        syncPeriodicData(activity)
        resumeFromHome(activity)
        JumpTracker.track(activity)
        PushRegistrar.refreshPushState()
    }

    /**
     * 启动热开屏页
     */
    private fun showHotSplash(activity: BaseActionBarActivity) {
        // Splash and guide screens never start another hot splash over themselves.
        if (activity is SplashHotActivity || activity is GuideSexActivity) {
            return
        }
        if (TeenManager.isTeenMode()) {
            return
        }
        // When this preference is set, the splash is skipped and an intercept is reported with the
        // page id and refer, which fall back to empty strings if the activity is not a
        // ReportTarget.
        if (AppPreferences.isD7CoinWelrotor()) {
            LogsManager.info("BaseActivityBusinessService", "hot splash ad intercept by D7CoinWelrotor")
            val reportTarget = if (activity is ReportTarget) activity else null
            AdInterceptReportUtil.reportIntercept(reportTarget?.reportPageId ?: "", reportTarget?.reportPageRefer ?: "")
            return
        }
        // The flag is set before the launch, and onActivityResult clears it for request code 2.
        activity.isShowingSplash = true
        try {
            val intent = Intent(activity, SplashHotActivity::class.java)
            // If startActivityForResult throws, the exception is only printed and isShowingSplash
            // stays true.
            activity.startActivityForResult(intent, 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * startPosition carries the upload state and endPosition the progress. State 3 shows the
     * success toast and reports true; -101 or -102 shows the failure toast and reports false; 1 or
     * 2 updates the progress. Any other value is ignored, and the toasts appear only while
     * mIsResumed is true.
     */
    override fun onEvent(activity: BaseActionBarActivity, event: ChapterViewState) {
        LogUtil.debug("VideoTopicPublishEvent state = ${event.startPosition}, " +
                "progress = ${event.endPosition}")
        if (event.startPosition == 3) {
            if (activity.mIsResumed) {
                ToastHelper.showSendTopicFinishToastWithAction(activity, true,
                    event.title, event.subtitle, event.isVisible, false, event.isEnabled, event.isLoading)
            }
            activity.uploadTopicVideoFinish(true)
        } else if (event.startPosition == -102
            || event.startPosition == -101) {
            if (activity.mIsResumed) {
                ToastHelper.showSendTopicFinishToast(activity, false, null, null,
                    event.isVisible, false, event.isEnabled)
            }
            activity.uploadTopicVideoFinish(false)
        } else if (event.startPosition == 1
            || event.startPosition == 2) {
            // 更新上传视频进度
            activity.uploadTopicVideo(event.endPosition)
        }
    }

    /**
     * Runs ExternalBenefitManager.startOnce; onCreate posts this call with its delay.
     */
    private fun refreshExternalBenefit() {
        ExternalBenefitManager.startOnce()
    }
}
