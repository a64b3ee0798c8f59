/*
 * Decides when to ask the user to turn on system notifications and shows that prompt. The reading,
 * collect, pay-success and settings entry points first pass canShowReadingPushDialog. That gate
 * combines a stored open-state value, the OS version, the current notification state, install age
 * and a cooldown since the last prompt, all read from AppPreferences. Prompts that pass go through
 * showPushPermissionDialog, whose click listeners open the system settings page.
 * handleActivityResult, given that page's result, tells the registered listeners and counts each
 * time notifications stayed off; that count, kept in EasySharedPreferences, later gates
 * showPushSettingDialog.
 */
package com.qq.ac.android.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.BootManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.push.config.PushConfig
import com.qq.ac.android.push.dialog.OnPaySuccessPushGuideDialog
import com.qq.ac.android.push.dialog.PushSettingDialog
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.dialog2.DialogHelper
import app.ralratix.beacon.ReportTarget
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

object PushUtils {
    val instance: PushUtils = this

    /**
     * Created on first use; addSettingPushResultListener skips duplicates, and entries stay
     * registered until removeSettingPushResultListener is called.
     */
    private val onSettingPushResultListeners by lazy {
        ArrayList<OnSettingPushResultListener>()
    }

    // 距上次弹窗未超过配置的天数时返回true
    private fun isPushDialogTimeElapsed(): Boolean {
        val prevShowTime = AppPreferences.getPushDialogShowTime()
        val maxShowRate: Int = AppPreferences.getPushDialogTimeRate()

        // A rate of zero or less returns true, so canShowReadingPushDialog then never allows a
        // prompt.
        if (maxShowRate <= 0) {
            LogUtil.debug("PushUtils", "checkReadingPushPermissionDialog PushDialogTimeState == 0")
            return true
        }

        val isShowTime = System.currentTimeMillis()
        val diffSec = ((isShowTime - prevShowTime) / 1000L)
        // True while still inside the cooldown: a rate of 3 days gives 259,200 seconds, so a
        // prompt shown 2 days ago (172,800 seconds) still returns true and blocks a new one.
        return diffSec < (maxShowRate * 24L * 3600L)
    }

    /**
     * 通知设置页返回后通知监听者，未开启时累计未开启次数
     */
    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes are only logged; listeners receive the current notification state, not the
        // result code.
        LogUtil.info("PushUtils", "===>onActivityResultData requestCode: $requestCode")
        val enabled =
            NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance())

        for (listener in onSettingPushResultListeners) {
            listener.onResult(enabled)
        }

        // Each return with notifications still off raises the count that
        // isLocalPushNotOpenLimitReached compares against its limit.
        if (!enabled) {
            incrementLocalPushNotOpenCount()
        }
    }

    // requestCode 1 为阅读历史弹窗
    private fun finishActivity(activity: Activity?, requestCode: Int) {
        // Only the reading-history prompt (code 1) closes its host activity after either button;
        // the collect prompt (code 2) leaves it open.
        if (requestCode == 1
            && activity != null
        ) {
            activity.finish()
        }
    }

    /**
     * Returns true only when DialogHelper reports the dialog was shown; returns false if
     * notifications are already on or no activity can be found.
     */
    private fun showPushPermissionDialog(
        activity: Activity?,
        requestCode: Int,
        title: String?,
        callback: (() -> Unit)?
    ): Boolean {
        LogUtil.debug("PushUtils", "checkReadingPushPermissionDialog show dialog")
        if (NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance())) {
            // 已经开启 通知栏
            LogUtil.debug(
                "PushUtils",
                "checkShowCollectionPermissionDialog isNotificationEnabled true"
            )
            return false
        }

        // The resolved activity sits in one shared Ref, so both listeners act on the same
        // activity; when none is passed, ActivitiesManager.currentActivity() is used.
        return Ref.ObjectRef<Activity?>().let { ref ->
            ref.element = activity

            if (activity == null) {
                ref.element = ActivitiesManager.currentActivity()
            }

            if (ref.element == null) {
                false
            } else {
                run {
                    LogUtil.debug(
                        "PushUtils",
                        "showPermissionDialog"
                    )
                    DialogHelper.showPreloadDialog(
                        ref.element!!,
                        title,
                        PermissionDialogClickListener(ref, callback, requestCode),
                        PushUtilsCancelListener(ref, requestCode)
                    ).also {
                        // Recording the time only after a successful show starts the cooldown that
                        // isPushDialogTimeElapsed checks.
                        if (it) {
                            saveReadingPushDialogTime()
                        }
                    }
                }
            }

        }
    }

    fun addSettingPushResultListener(listener: OnSettingPushResultListener) {
        if (!onSettingPushResultListeners.contains(listener)) {
            onSettingPushResultListeners.add(listener)
        }
    }

    /**
     * Gate shared by the reading, collect, pay-success and settings prompts; every check must
     * pass, and the cooldown is checked last.
     */
    fun canShowReadingPushDialog(): Boolean {

        LogUtil.debug("PushUtils", "checkReadingPushPermissionDialog")
        // Any stored open state other than 2 disables prompts.
        if (AppPreferences.getPushDialogOpenState() != 2) {
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog PushDialogOpenState " + AppPreferences.getPushDialogOpenState() + " close"
            )
            return false
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog System VERSION return"
            )
            return false
        } else if (NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance())) {
            // 已经开启 通知栏
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog isNotificationEnabled true"
            )
            return false
        } else if (!isInstalledOver24Hours()) {
            // 新安装用户前24小时不显示运营弹窗
            LogUtil.debug("PushUtils", "checkPushDialogShow isNewInstallOutOf24Hours false")
            return false
        }

        // Negated because isPushDialogTimeElapsed returns true while the cooldown is still
        // running.
        return !isPushDialogTimeElapsed()
    }


    /**
     * 阅读历史push权限弹窗
     * 1. isPushDialogTimeElapsed() --- 时间策略
     * 2. isInstalledOver24Hours() --- 新安装策略
     * 3. historyNum达到上限   --- 历史记录策略
     * @param readSize 阅读漫画本数
     */
    fun showReadingPushDialogIfNeeded(activity: Activity?, readSize: Int): Boolean {
        LogUtil.debug("PushUtils", "checkReadingPushPermissionDialog")
        if (!canShowReadingPushDialog()) {
            LogUtil.debug(
                "PushUtils",
                "checkPushDialogShow return false"
            )
            return false
        }

        val readCount: Int = AppPreferences.getPushDialogReadBookCount()

        // A read-count threshold of zero or less returns here, so the chapter-history rule below
        // is not reached either.
        if (readCount <= 0) {
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog readCount false"
            )
            return false
        }

        // Example: with a threshold of 3, a readSize of 3 shows the prompt, while a readSize of 2
        // falls through to the history check.
        if (readSize >= readCount) {
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog readSize size $readSize"
            )
            val hint = activity?.resources?.getString(StringResourceIds.push_dialog_common_des_title)
            return showPushPermissionDialog(
                activity,
                1,
                hint,
                null
            )
        }

        val chapterCount: Int = AppPreferences.getPushDialogChapterCount()
        if (chapterCount <= 0) {
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog chapterCount false"
            )
            return false
        }

        // Counts history entries fetched with 86400L; for example, a chapterCount of 5 and 6
        // entries shows the prompt with code 1, so the activity closes after a click.
        val histList = ComicHistoryFacade.getRecentHistory(86400L)
        if (histList.size >= chapterCount) {
            LogUtil.debug(
                "PushUtils",
                "checkReadingPushPermissionDialog getHistoryListByTime histList size " + histList.size
            )
            val hint = activity?.resources?.getString(StringResourceIds.push_dialog_common_des_title)
            return showPushPermissionDialog(
                activity,
                1,
                hint,
                null
            )
        }

        LogUtil.debug(
            "PushUtils",
            "checkReadingPushPermissionDialog return false"
        )
        return false
    }

    /**
     * 收藏push权限弹窗
     * 1. isPushDialogTimeElapsed() --- 时间策略
     * 2. isInstalledOver24Hours() --- 新安装策略
     * 3. collectCount大于0   --- 收藏策略
     */
    fun showCollectPushDialogIfNeeded(activity: Activity?): Boolean {
        // Same gate as the reading prompt; after it, only a positive collect-count setting is
        // needed, and that value is not compared with anything else.
        if (!canShowReadingPushDialog()) {
            LogUtil.debug(
                "PushUtils",
                "checkPushDialogShow return false"
            )
            return false
        }

        // 判断收藏次数
        val collectCount: Int = AppPreferences.getPushDialogCollectCount()
        if (collectCount <= 0) {
            LogUtil.debug(
                "PushUtils",
                "checkCollectPushPermissionDialog chapterCount false"
            )
            return false
        }

        val hint = activity?.resources?.getString(StringResourceIds.push_dialog_collect_des_title)
        // Code 2 keeps the host activity open after either button.
        return showPushPermissionDialog(
            activity,
            2,
            hint,
            null
        )
    }

    /**
     * If already subscribed, it tries the collect prompt and always returns false. Otherwise it
     * stores whether the permission prompt was shown, without passing canShowReadingPushDialog,
     * and returns true even when nothing was shown.
     */
    fun subscribeWithDialog(activity: Activity, callback: (() -> Unit)? = null) =
        EasySharedPreferences.config(PushConfig::class.java).let { config ->
            if (config.subscribed) {
                showCollectPushDialogIfNeeded(activity)
                false
            } else {
                config.subscribed = showPushPermissionDialog(
                    activity,
                    2,
                    activity.resources?.getString(StringResourceIds.push_dialog_collect_des_title),
                    callback
                )
                // Persists the newly assigned subscribed flag through the config object.
                config.apply()
                true
            }
        }

    /**
     * Defaults to 0 when nothing is stored.
     */
    fun getLocalPushNotOpenCount(): Int =
        EasySharedPreferences.get("SP_KEY_LOCAL_PUSH_NOT_OPEN_COUNT", 0)

    // 安装时间是否超过24小时
    fun isInstalledOver24Hours(): Boolean =
        TimeUtils2.isTimeout(
            BootManager.getNewInstallTime(),
            24 * 60 * 60 * 1000L
        )

    /**
     * With a configured limit of 2, two returns with notifications off make this true; a limit of
     * 0 or less makes it true from the start.
     */
    fun isLocalPushNotOpenLimitReached(): Boolean =
        getLocalPushNotOpenCount() >= AppPreferences.getPushOpenCount()

    fun incrementLocalPushNotOpenCount() {
        setLocalPushNotOpenCount(getLocalPushNotOpenCount() + 1)
    }

    /**
     * 前往系统通知开关界面
     */
    fun openNotificationSettings(activity: Activity) {
        // Passes 273 as the request code; handleActivityResult does not check it.
        NotificationHelper.openNotificationSettings(activity, 273)
    }

    // 修改记录弹窗时间
    fun saveReadingPushDialogTime() {
        AppPreferences.setPushDialogShowTime(System.currentTimeMillis())
    }

    fun removeSettingPushResultListener(listener: OnSettingPushResultListener) {
        onSettingPushResultListeners.remove(listener)
    }

    fun setLocalPushNotOpenCount(value: Int) {
        EasySharedPreferences.put("SP_KEY_LOCAL_PUSH_NOT_OPEN_COUNT", value)
    }

    /**
     * Only the shared gate is checked here; the dialog itself records the show time when it is
     * created.
     */
    fun showOnPaySuccessPushGuideDialog(context: Context, reportInfo: ReportTarget) {
        val isEnableShow = canShowReadingPushDialog()
        LogUtil.info("PushUtils", "===> tryToShowOnPaySuccessPushGuideDialog isEnableShow:$isEnableShow")
        if (isEnableShow) {
            val dialog = OnPaySuccessPushGuideDialog(context, reportInfo)
            dialog.show()
        }
    }

    fun showPushSettingDialog(context: Context, reportInfo: ReportTarget) {
        val isEnableShow = canShowReadingPushDialog()
        val isLogin = LoginManager.isLoggedIn()
        val collectPushLimited = isLocalPushNotOpenLimitReached()
        // All three must hold: the user is logged in, the shared gate passed, and the not-open
        // count has reached its limit.
        if (isLogin && isEnableShow && collectPushLimited) {
            PushSettingDialog(context, reportInfo).show()
        }
    }

    /**
     * 权限弹窗确认：前往通知设置
     */
    class PermissionDialogClickListener(
        private val ref: Ref.ObjectRef<Activity?>,
        private val callback: (() -> Unit)?,
        private val requestCode: Int
    ) :
        CommonDialog.PositiveClickListener {
        override fun onClick() {
            // Does nothing if no activity was resolved; settings open and the callback runs before
            // a code-1 host activity is finished.
            ref.element?.let {
                openNotificationSettings(it)
                callback?.invoke()
                finishActivity(ref.element, requestCode)
            }
        }
    }

    /**
     * 权限弹窗取消
     */
    class PushUtilsCancelListener(
        private val ref: Ref.ObjectRef<Activity?>,
        private val requestCode: Int
    ) :
        CommonDialog.NegativeClickListener {
        override fun onClick() {
            // Only code 1 finishes the activity.
            finishActivity(ref.element, requestCode)
        }
    }
}
