/*
 * Implements the LoginView callbacks by passing login events on to the video login manager, local
 * stores, preferences, push and beacon reporting. Most methods are one-line hand-offs. The larger
 * ones clear per-account data after a login, on a local reset or when the session is cleared, and
 * they read the teen mode again through one shared callback. The login-expired dialog gets two
 * small private listener classes: one opens the login screen and the other leaves teen mode.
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
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.db.facade.RecentTagFacade
import com.qq.ac.android.library.db.facade.TagHistoryFacade
import com.qq.ac.android.library.db.facade.VoteBoxFacade
import com.qq.ac.android.library.manager.ComicReadTimeManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.login.InnerLoginManager
import com.qq.ac.android.library.manager.login.LoginImpl
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.manager.PayPermissionManager
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.push.PushRegistrar
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.setting.phone.PhoneBindActivity
import com.qq.ac.android.teen.activity.TeenMainActivity
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.emoji.core.EmotionManager
import com.qq.ac.android.view.activity.LoginActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.smtt.sdk.CookieManager
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.knobs.AcKnobsInitializer
import app.log.LogsManager
import message.MessageManager
import app.storage.LocalCache
import locator.ServiceLocator
import login.LoginView
import novel.NovelCollectionStore
import novel.NovelHistoryFacade

class LoginDependenceImpl : LoginView {
    /**
     * This one instance is reused for every teen-mode lookup, from both onTokenExpired and
     * clearLocalState; it opens or closes teen mode to match the answer.
     */
    private val teenCallback: TeenCheckCallback

    init {
        this.teenCallback = TeenCheckCallback()
    }

    /**
     * Clears comic favorites and history, the stored USER_ACOUNT preference, message state and
     * both the level-up and grade-up counters.
     */
    override fun onLoginSuccess() {
        ComicHistoryFacade.clearFavorites()
        ComicHistoryFacade.clearHistory()
        AppPreferences.putPreference("USER_ACOUNT", null)
        MessageManager.reset()
        AppPreferences.clearLevelUpFromNum()
        AppPreferences.clearGradeUpFromNum()
    }

    /**
     * Resets the new-user task page marker, and leaves teen mode only when the teen main activity
     * is on top.
     */
    override fun onLoginCancel() {
        NewUserTaskDialogManager.resetCurrentPageStr()
        if (TeenManager.isTeenMainActivityOnTop(TeenMainActivity::class.java.simpleName)) {
            TeenManager.closeTeenMode()
        }
    }

    /**
     * msg is stored as the level-up count and result as the grade-up count, so swapping the
     * arguments swaps the two stored values.
     */
    override fun onLoginResult(result: Int, msg: Int) {
        AppPreferences.setLevelUpFromNum(msg)
        AppPreferences.setGradeUpFromNum(result)
    }

    override fun getUin(): String? {
        return VideoLoginManager.getFakedUin()
    }

    override fun onThirdPartyLogin(report: ReportTarget, modId: String, descId: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(report).withEventType(modId).withCategoryName(descId)
        )
    }

    /**
     * The video manager's nullable flag is returned as it is, so a null reaches the caller
     * unchanged.
     */
    override fun isLoginPending(): Boolean? {
        return VideoLoginManager.isLoggedIn()
    }

    override fun setLoginType(loginType: LoginType) {
        // The body runs only when the video side is not logged in; comparing with true treats null
        // as not logged in. It builds a new UserBasicInfo from the inner manager's openid and
        // access token and records the type before it asks for video user info.
        if (VideoLoginManager.isLoggedIn() != true) {
            VideoLoginManager.userBasicInfo = UserBasicInfo()
            VideoLoginManager.userBasicInfo?.openid = InnerLoginManager.openid
            VideoLoginManager.userBasicInfo?.accessToken = InnerLoginManager.accessToken
            VideoLoginManager.loginType = loginType
            VideoLoginManager.requestVideoUserInfo()
        }
    }

    /**
     * Phone binding opens only when the phone is not bound and switch 40081 is not in mode one; in
     * every other case the empty branch does nothing.
     */
    override fun startPhoneLogin(activity: Activity) {
        val isPhoneBound: Boolean = LoginManager.isPhoneBound()
        val isSwitchClosed: Boolean = MonitorConfManager.isModeOne("40081")
        LogsManager.debug(
            "LoginDependenceImpl",
            "onLoginSuccessBeforeFinish: isPhoneBound=$isPhoneBound, isSwitchClosed=$isSwitchClosed"
        )
        if (isPhoneBound || isSwitchClosed) {
        } else {
            PhoneBindActivity.start(activity)
        }
    }

    /**
     * The response data becomes the video user and the type is recorded, and both are set before
     * the video user info is requested.
     */
    override fun saveLoginResponse(basicInfo: LoginResponse, type: LoginType) {
        VideoLoginManager.loginType = type
        VideoLoginManager.userBasicInfo = basicInfo.data
        VideoLoginManager.requestVideoUserInfo()
    }

    /** The player's login is brought up to date: its user, vip and token info are read again and kept. */
    override fun refreshLoginState() {
        VideoLoginManager.requestVideoUserInfo()
    }

    /** The player logs out with the account (LoginImpl asks this while logged in). */
    override fun onLogout() {
        VideoLoginManager.logout()
    }

    /**
     * Clears only the video manager's login state; the comic-side data and stores are left as they
     * are.
     */
    override fun resetPlayer() {
        VideoLoginManager.clearLoginState()
    }

    /**
     * Binds push to the current faked uin, requests publish permission and the URL config, and
     * then passes the uin to the knobs initializer as the user id.
     */
    override fun clearLoginState() {
        PushRegistrar.bindAccount(InnerLoginManager.fakedUin)
        PublishPermissionManager.INSTANCE.requestPermission(true, null)
        AppInit.requestUrlConfig()
        val fakedUin: String? = InnerLoginManager.fakedUin
        var uid: String? = null
        // Null and empty uins both leave uid null, so the knobs side never sees an empty string;
        // for example, "" gives null and "123" gives "123".
        if (!(fakedUin == null || fakedUin.length == 0)) {
            uid = fakedUin
        }
        AcKnobsInitializer.setUserId(uid)
    }

    /**
     * An expired token only triggers a new teen-mode lookup, and teenCallback then opens or closes
     * teen mode.
     */
    override fun onTokenExpired() {
        TeenManager.getTeenMode(teenCallback)
    }

    override fun getLoginType(): LoginType {
        return VideoLoginManager.loginType
    }

    override fun onLoginFailed() {
        VideoLoginManager.onLoginFail()
    }

    override fun onAccountBound(loginType: String) {
        BeaconReporter.reportLoginSucceed(null, null, loginType, true)
    }

    /**
     * Maps the WeChat send result code to a localized message, tells every registered share
     * listener the outcome and returns the message; null listener entries are skipped.
     */
    override fun parseWxCode(resp: SendMessageToWX.Resp): String {
        val errcode = resp.errCode
        val txt: String
        when (errcode) {
            BaseResp.ErrCode.ERR_OK -> {
                txt = FrameworkApplication.getInstance().getString(R.string.errcode_success)
                for (item in ShareUtil.shareListeners) {
                    item?.onSuccess(txt)
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                txt = FrameworkApplication.getInstance().getString(R.string.errcode_cancel)
                for (item in ShareUtil.shareListeners) {
                    item?.onCancel()
                }
            }

            // Auth denied is the only code passed to listeners through onError, and it carries the
            // deny text.
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                txt = FrameworkApplication.getInstance().getString(R.string.errcode_deny)
                for (item in ShareUtil.shareListeners) {
                    item?.onError(txt)
                }
            }

            else -> {
                txt = FrameworkApplication.getInstance().getString(R.string.errcode_unknown)
                for (item in ShareUtil.shareListeners) {
                    item?.onCancel()
                }
            }
        }
        return txt
    }

    override fun updateBasicInfo(userBasicInfo: UserBasicInfo?) {
        VideoLoginManager.checkAndUpdateVideoBasicInfoFromComic(userBasicInfo)
    }

    override fun checkVideoLoginFromLocal() {
        VideoLoginManager.parseLoginFromLocal()
    }

    /**
     * Only opens the platform protocol page through JumpHelper.
     */
    override fun startQqLogin(context: Context) {
        JumpHelper.openPlatformProtocol(context)
    }

    /**
     * Shows nothing itself; it only requests publish permission in the same way clearLoginState
     * does.
     */
    override fun showLoginDialog() {
        PublishPermissionManager.INSTANCE.requestPermission(true, null)
    }

    override fun showLoginExpireDialog(activity: Activity) {
        // The positive button opens LoginActivity, and the negative button leaves teen mode if the
        // teen main activity is on top.
        DialogHelper.showLoginExpiredDialog(activity, OpenLoginOnClick(), TeenModeOnClick())
    }

    override fun onWxLoginResult(report: ReportTarget, type: String?) {
        BeaconReporter.reportLogin(report, type)
    }

    /**
     * The result comes from the isDebugSetWelrotor preference, not from a check for an installed
     * package.
     */
    override fun isWxInstalled(): Boolean {
        return AppPreferences.isDebugSetWelrotor()
    }

    override fun showWxInstallTip(context: Context) {
        JumpHelper.openPrivacyProtocol(context)
    }

    /**
     * Unbinds push from the faked uin, then drops the publish and tag drafts, the stored account,
     * comic, novel and cartoon history and collections, read time and relationships. It also
     * blanks two feedback URLs, refreshes user rights, reads teen mode again and sets the red
     * point time back to 0.
     */
    override fun clearLocalState() {
        PushRegistrar.unbindAccount(InnerLoginManager.fakedUin)
        PublishEditViewModel.clearTopicDrafts()
        PostTagSelectModel.clearDefaultDrafts()
        LoginImpl.account.clear()
        ComicHistoryFacade.clearFavorites()
        ComicHistoryFacade.clearHistory()
        // LocalCache must be registered in ServiceLocator; otherwise the !! throws and none of the
        // clearing steps after it run.
        ServiceLocator.get(LocalCache::class.java)!!
            .put("FEEDBACK_PAGE_APPEAL_URL", "")
        ServiceLocator.get(LocalCache::class.java)!!
            .put("FEEDBACK_PAGE_URL", "")
        NovelHistoryFacade.clearAll()
        NovelCollectionStore.clearAll()
        CartoonCollectHistoryFacade.clearHistories()
        CartoonCollectHistoryFacade.clearCollections()
        ComicReadTimeManager.clearLocal()
        RelationshipUtil.clearRelationships()
        PublishPermissionManager.INSTANCE.refreshUserRight()
        TeenManager.getTeenMode(teenCallback)
        EasySharedPreferences.put("last_get_red_point_time", 0L)
    }

    /**
     * Zeroes the two wait preferences, clears recent tags, the vote box and tag history, resets
     * pay permission, removes WebView cookies and clears the emotion order, then requests the URL
     * config and reports an app start.
     */
    override fun clearUserSession() {
        AppPreferences.putPreference("WAIT_BUBBLE_CLEAR_TIME", 0)
        AppPreferences.putPreference("WAIT_FREE_LOCAL_NUM", 0)
        RecentTagFacade.clearAll()
        VoteBoxFacade.clear()
        TagHistoryFacade.clearAll()
        PayPermissionManager.reset()
        // A cookie failure is reported under webView and swallowed, so the emotion, config and
        // app-start steps after it still run.
        try {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } catch (e: Exception) {
            LogsManager.reportException("webView", e)
        }
        EmotionManager.clearOrderList()
        AppInit.requestUrlConfig()
        AcKnobsInitializer.reportAppStart()
    }

    override fun getQimei(): String {
        // This returns the default mod id, and unlike DeviceInfoDependence it lets reporter errors
        // propagate to the caller.
        return BeaconReporter.getDefaultModId()
    }

    override fun getVersionName(): String? {
        return DeviceManager.getInstance().getVersionName()
    }

    private class TeenCheckCallback : TeenManager.TeenModeCallback {
        override fun onSuccess(isTeenMode: Boolean) {
            if (isTeenMode) {
                TeenManager.openTeenMode()
            } else {
                TeenManager.closeTeenMode()
            }
        }

        /**
         * A failed lookup leaves teen mode as it is, because onFail does nothing.
         */
        override fun onFail(code: Int) { }
    }

    private class OpenLoginOnClick : CommonDialog.PositiveClickListener {
        override fun onClick() {
            var intent = Intent()
            // NEW_TASK is needed because the intent is started from the application context rather
            // than from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClass(FrameworkApplication.getInstance(), LoginActivity::class.java)
            JumpHelper.startActivitySafely(FrameworkApplication.getInstance(), intent)
        }
    }

    private class TeenModeOnClick : CommonDialog.NegativeClickListener {
        override fun onClick() {
            if (TeenManager.isTeenMainActivityOnTop(TeenMainActivity::class.java.simpleName)) {
                TeenManager.closeTeenMode()
            }
        }
    }
}
