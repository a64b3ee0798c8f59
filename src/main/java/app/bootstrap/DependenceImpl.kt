/*
 * Implements AppDependence by forwarding each call to shared app managers: login managers,
 * database facades, preference helpers, beacon reporting and TeenManager. Login state lives in
 * VideoLoginManager. onLoginSuccess and loginVideo fill in its user info and login type, while
 * logout and clearUserData wipe stored user data and clearCache resets caches, cookies and URL
 * config. Teen mode is driven by one TeenCheckCallback instance, registered with TeenManager on
 * logout and syncTeenMode, which switches the mode from the check result. handleWxResponse turns a
 * WeChat share result into a localized message and passes the outcome to the share listeners.
 */
package app.bootstrap

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.AppInit
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.UserBasicInfo
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.bean.httpresponse.LoginResponse
import com.qq.ac.android.community.publish.edit.viewmodel.PublishEditViewModel
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.library.db.facade.CartoonHistoryFacade
import com.qq.ac.android.library.db.facade.ComicCollectFacade
import com.qq.ac.android.library.db.facade.ComicDbFacade
import com.qq.ac.android.library.db.facade.ReadRecordFacade
import com.qq.ac.android.library.db.facade.RecentTagFacade
import com.qq.ac.android.library.manager.ComicReadTimeManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.InteractionGuard
import com.qq.ac.android.library.manager.login.InnerLoginManager
import com.qq.ac.android.library.manager.login.LoginImpl
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.manager.PayPermissionManager
import com.qq.ac.android.newusertask.component.LimitCardDialogHelper
import com.qq.ac.android.push.PushManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.teen.activity.TeenMainActivity
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.view.activity.LoginActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.emoji.core.EmotionManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.smtt.sdk.CookieManager
import store.ComicTabCollectStore
import store.NovelHistoryStore
import app.dialog.DialogHelper
import app.dialog.PageNavigator
import app.ralratix.beacon.ReportTarget as IReport
import locator.ServiceLocator
import message.MessageManager
import cache.CacheStore
import logging.Logger
import dependence.AppDependence

class DependenceImpl : AppDependence {

    /**
     * Resets the two wait counters to 0 and clears recent tags, collections, read records and pay
     * permissions before touching cookies; requestUrlConfig runs last.
     */
    override fun clearCache() {
        PreferenceHelper.putValue("WAIT_BUBBLE_CLEAR_TIME", 0)
        PreferenceHelper.putValue("WAIT_FREE_LOCAL_NUM", 0)
        RecentTagFacade.clear()
        ComicCollectFacade.clear()
        ReadRecordFacade.clear()
        PayPermissionManager.clearPermissions()
        // Cookie failures are only logged under the "webView" tag, so EmotionManager.release and
        // requestUrlConfig still run after an exception.
        try {
            // Passing null means no completion callback is awaited; flush then writes the cookie
            // store out.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } catch (exception: Exception) {
            Logger.e("webView", exception)
        }
        EmotionManager.release()
        AppInit.requestUrlConfig()
    }

    override fun getLoginToken(): String? {
        return VideoLoginManager.getLoginToken()
    }

    override fun showLoginDialog(activity: Activity) {
        // The positive button opens the login screen through LoginDialogListener, and the negative
        // button goes through TeenDialogListener.
        DialogHelper.showLoginExpiredDialog(activity, LoginDialogListener(), TeenDialogListener())
    }

    /**
     * Shares the two ComicDbFacade calls with logout, and also nulls the stored account, resets
     * MessageManager and clears the level-up and grade-up counters.
     */
    override fun clearUserData() {
        ComicDbFacade.clearUserData()
        ComicDbFacade.clearUserCache()
        PreferenceHelper.putValue("USER_ACOUNT", null)
        MessageManager.reset()
        PreferenceHelper.clearLevelUpFromNum()
        PreferenceHelper.clearGradeUpFromNum()
    }

    override fun getLoginType(): LoginType {
        return VideoLoginManager.getLoginType()
    }

    /**
     * The parameters arrive grade first, but each is stored through its matching setter:
     * setSettingValues(3, 5) stores grade 3 and level 5.
     */
    override fun setSettingValues(gradeUpNum: Int, levelUpNum: Int) {
        PreferenceHelper.setLevelUpFromNum(levelUpNum)
        PreferenceHelper.setGradeUpFromNum(gradeUpNum)    }

    override fun resetVideoLogin() {
        VideoLoginManager.reset()
    }

    override fun getQimei(): String {
        return BeaconReporter.getReportChannelId()
    }

    override fun getVersionName(): String? {
        return DeviceManager.getInstance().getVersionName()
    }

    override fun openUserAgreement(context: Context) {
        PageNavigator.openPlatformProtocol(context)
    }

    override fun reportLogin(loginType: String) {
        // The first two arguments are passed as null and the last as true.
        BeaconReporter.reportLoginSucceed(null, null, loginType, true)
    }

    /**
     * The nullable result is passed through unchanged; loginVideo treats null the same as false by
     * testing != true.
     */
    override fun isVideoLoggedIn(): Boolean? {
        return VideoLoginManager.isLoggedIn()
    }

    override fun refreshUserInfo() {
        // Makes the same InteractionGuard.update(true, null) call as onAccountExit.
        InteractionGuard.update(true, null)
    }

    override fun logout() {
        // The user id is read for push unbinding before any user data below is cleared.
        PushManager.unbindUser(InnerLoginManager.getUserId())
        PublishEditViewModel.clearAllDrafts()
        PostTagSelectModel.clearTagCache()
        LoginImpl.getLoginListeners().clear()
        ComicDbFacade.clearUserData()
        ComicDbFacade.clearUserCache()
        // The !! throws NullPointerException if ServiceLocator has no CacheStore; both feedback
        // URLs are blanked to empty strings, not removed.
        ServiceLocator.get(CacheStore::class.java)!!.setValue(
            "FEEDBACK_PAGE_APPEAL_URL",
            ""
        )

        ServiceLocator.get(CacheStore::class.java)!!.setValue(
            "FEEDBACK_PAGE_URL",
            ""
        )

        NovelHistoryStore.clear()
        ComicTabCollectStore.clearAll()
        CartoonHistoryFacade.clearHistory()
        CartoonHistoryFacade.clearSyncState()
        ComicReadTimeManager.clearReadTime()
        RelationshipUtil.clearRelationships()
        InteractionGuard.clear()
        // Registers the shared teenListener, so the next teen check result switches teen mode on
        // or off.
        TeenManager.registerListener(teenListener)
        // Resets the red-point fetch timestamp to 0L, stored as a Long.
        EasySharedPreferences.put("last_get_red_point_time", 0L)
    }

    /**
     * Created during construction, before any method can run, so logout and syncTeenMode always
     * register the same object.
     */
    private val teenListener = TeenCheckCallback()

    /**
     * Acts only when isLoggedIn returns false or null. It saves a fresh UserBasicInfo, copies the
     * openid and access token from InnerLoginManager, sets the type, then requests full user info;
     * ?. skips the copies if getUserInfo returns null.
     */
    override fun loginVideo(loginType: LoginType) {
        if (VideoLoginManager.isLoggedIn() != true) {
            VideoLoginManager.saveUserInfo(UserBasicInfo())
            VideoLoginManager.getUserInfo()?.openid = InnerLoginManager.getOpenId()
            VideoLoginManager.getUserInfo()?.accessToken = InnerLoginManager.getAccessToken()
            VideoLoginManager.setLoginType(loginType)
            VideoLoginManager.requestUserInfo()
        }
    }

    /**
     * Each branch loads a string from the application resources, notifies every non-null share
     * listener and returns that string. Any unlisted code, such as -3, takes the else branch: it
     * returns errcode_unknown and listeners get onCancel.
     */
    override fun handleWxResponse(resp: SendMessageToWX.Resp): String {
        // WeChat result codes: 0 success, -2 user cancelled, -4 auth denied
        val msg = when (resp.errCode) {
            0 -> {
                val message = FrameworkApplication.getInstance().getString(R.string.errcode_success)
                for (listener in ShareUtil.shareListeners) {
                    listener?.onSuccess(message)
                }
                message
            }

            -2 -> {
                val message = FrameworkApplication.getInstance().getString(R.string.errcode_cancel)
                for (listener in ShareUtil.shareListeners) {
                    listener?.onCancel()
                }
                message
            }

            -4 -> {
                val message = FrameworkApplication.getInstance().getString(R.string.errcode_deny)
                for (listener in ShareUtil.shareListeners) {
                    listener?.onError(message)
                }
                message
            }

            else -> {
                val message = FrameworkApplication.getInstance().getString(R.string.errcode_unknown)
                for (listener in ShareUtil.shareListeners) {
                    listener?.onCancel()
                }
                message
            }
        }
        return msg
    }

    override fun setUserInfo(info: UserBasicInfo?) {
        VideoLoginManager.setUserInfo(info)
    }

    override fun refreshLoginState() {
        VideoLoginManager.refreshLoginState()
    }

    override fun syncTeenMode() {
        TeenManager.registerListener(teenListener)
    }

    override fun enterTeenMode() {
        // Resets the limit-card page string, then calls exitTeenMode only when TeenManager reports
        // TeenMainActivity, matched by simple class name, as showing.
        LimitCardDialogHelper.resetPageStr()
        if (TeenManager.isShowing(TeenMainActivity::class.java.simpleName)) {
            TeenManager.exitTeenMode()
        }
    }

    /**
     * Starts LoginActivity from the application context. FLAG_ACTIVITY_NEW_TASK is needed because
     * starting an activity from a non-Activity context without it throws AndroidRuntimeException.
     */
    class LoginDialogListener : CommonDialog.PositiveClickListener {
        override fun onClick() {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClass(FrameworkApplication.getInstance(), LoginActivity::class.java)
            PageNavigator.startIntent(FrameworkApplication.getInstance(), intent)
        }
    }

    /**
     * Leaves teen mode only when the teen main screen is showing, the same check enterTeenMode
     * makes.
     */
    class TeenDialogListener : CommonDialog.NegativeClickListener {
        override fun onClick() {
            if (TeenManager.isShowing(TeenMainActivity::class.java.simpleName)) {
                TeenManager.exitTeenMode()
            }
        }
    }

    /**
     * onSuccess maps true to enterTeenMode and false to exitTeenMode; onFail does nothing with the
     * error code.
     */
    class TeenCheckCallback : TeenManager.CheckListener {
        override fun onSuccess(isTeenMode: Boolean) {
            if (isTeenMode) {
                TeenManager.enterTeenMode()
            } else {
                TeenManager.exitTeenMode()
            }
        }

        override fun onFail(errCode: Int) {

        }
    }

    /**
     * The logged-in flag is set only after the login type and the user info from the response data
     * are stored.
     */
    override fun onLoginSuccess(basicInfo: LoginResponse, type: LoginType) {
        VideoLoginManager.setLoginType(type)
        VideoLoginManager.saveUserInfo(basicInfo.data)
        VideoLoginManager.setLoginState(true)
    }

    /**
     * Builds one beacon event with page info from the report target, modId as category and descId
     * as event label.
     */
    override fun reportModuleExposure(report: IReport, modId: String, descId: String) {
        ReportUtil.reportBeacon(BeaconReportBuilder()
            .withPageInfoFrom(report)
            .withCategory(modId)
            .withEventLabel(descId))
    }

    /**
     * Forwards to BeaconReporter.reportLogin; eventName may be null.
     */
    override fun reportSimpleEvent(report: IReport, eventName: String?) {
        BeaconReporter.reportLogin(report, eventName)
    }

    override fun isFeatureEnabled(): Boolean {
        // Returns the isDebugSetWelrotor preference flag as is.
        return PreferenceHelper.isDebugSetWelrotor()
    }

    override fun openSettings(context: Context) {
        PageNavigator.openPrivacyGuide(context)
    }

    /**
     * Binds push to the current InnerLoginManager user id, refreshes interaction state the same
     * way refreshUserInfo does, and requests URL config again.
     */
    override fun onAccountExit() {
        PushManager.bindUser(InnerLoginManager.getUserId())
        InteractionGuard.update(true, null)
        AppInit.requestUrlConfig()
    }

}
