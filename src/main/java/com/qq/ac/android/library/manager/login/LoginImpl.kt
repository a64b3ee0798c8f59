/*
 * Runs third-party QQ and WeChat login and keeps one shared account in step across the comic side,
 * local storage and a player-side dependency. doLogin picks the platform manager and passes it a
 * callback. On success, the platform code is exchanged for basic user info on an IO coroutine. The
 * result then goes through one of two flows. The comic flow fills the mutable account, fetches
 * business info and persists it. The player flow hands the response to the dependency. Persisted
 * state lives in LoginPrefs as a Gson JSON bean and is mirrored field by field into AppEnv.
 * Failures reset that state, show a toast on the main thread and post LoginEvent(-1).
 */
package com.qq.ac.android.library.manager.login

import android.app.Activity
import android.os.Looper
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.BaseAccountNew
import com.qq.ac.android.bean.UserBasicInfo
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.bean.httpresponse.LoginResponse
import com.qq.ac.android.bean.httpresponse.UserBusinessInfoResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.cms.LoginMonitor
import com.qq.ac.android.utils.JsonUtils
import env.AppEnv
import app.event3.LoginEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogsManager
import login.LoginPrefs
import app.dialog2.ApiClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import resources.R
import toast.ToastHelper

object LoginImpl {
    private const val TAG = "LoginImpl"
    /**
     * Shared mutable account: the comic flow fills basicInfo and then businessInfo, and
     * checkAndUpdateComicBasicInfoFromVideo patches its token and openid; updateLoginCache
     * persists it only while account.check() passes.
     */
    var account: BaseAccountNew = BaseAccountNew()

    /**
     * Only QQ and WX have a manager; any other type yields null, so doLogin skips the platform
     * call and no callback ever fires.
     */
    private fun getLoginPlatform(type: LoginType): LoginPlatform? {
        return when (type) {
            LoginType.QQ -> {
                QQLoginManager
            }
            LoginType.WX -> {
                WXLoginManager
            }
            else -> {
                null
            }
        }
    }

    /**
     * Persisted state is reset only for comic-side logins; a player-side cancel leaves it
     * untouched, and doLogin's onCancel still posts LoginEvent(-3) after this -1.
     */
    private fun doLoginCancel(type: LoginType, isComic: Boolean) {
        LogsManager.error(TAG, "doLoginCancel type=${type.name},isComic=$isComic")
        if (isComic) {
            resetLoginState()
        }
        when (type) {
            LoginType.QQ -> {
                showToast(FrameworkApplication.getInstance().getString(R.string.qq_login_cancel))
            }
            LoginType.WX -> {
                showToast(FrameworkApplication.getInstance().getString(R.string.wx_login_cancel))
            }
            else -> {
                showToast(FrameworkApplication.getInstance().getString(R.string.login_cancel))
            }
        }
        EventBus.getDefault().post(LoginEvent(-1))
    }

    /**
     * Same reset rule as a cancel, but the toast shows the caller's message, which is the
     * platform's errMsg or the generic failure string.
     */
    private fun doLoginFail(type: LoginType, message: String, isComic: Boolean) {
        LogsManager.error(TAG, "doLoginFail type=${type.name},isComic=$isComic")
        if (isComic) {
            resetLoginState()
        }
        showToast(message)
        EventBus.getDefault().post(LoginEvent(-1))
    }

    /**
     * Comic-side flow after the platform returns basic info, with three outcomes. A bad response
     * is reported with code "-2". Failed business info is reported with code "-3". Otherwise the
     * account is completed, persisted and shared with the player side.
     */
    private suspend fun dealWithLoginFromAcComic(response: LoginResponse?, type: LoginType) {
        if (response == null || !response.isSuccess || response.data == null) {
            LogsManager.debug(TAG, "dealWithLoginFromAcComic fail")
            // For a null response this string is "null,null" and the telemetry code falls back to
            // "-2"; a response with an error code keeps that code.
            val errorMsg = "${response?.errorCode},${response?.msg}"
            reportLoginError("-2", errorMsg, type)
            LoginTelemetry.reportLoginFailure(
                LoginTelemetry.LoginFailParams(
                    LoginTelemetry.MeterName.getPlatformInfo,
                    type.name,
                    response?.errorCode?.toString() ?: "-2",
                    errorMsg,
                    JSONObject().apply {
                        put("method", "dealWithLoginFromAcComic")
                        put("info", JsonUtils.toJson(response))
                    }
                ))

            doLoginFail(
                type,
                FrameworkApplication.getInstance().getString(R.string.login_fail),
                true
            )
            return
        }
        LogsManager.debug(TAG, "dealWithLoginFromAcComic success")
        account.basicInfo = response.data
        // The type must be set before doLoginSuccess, because updateUserInfoCache writes
        // InnerLoginManager.currentLoginType into AppEnv, not the type passed in.
        InnerLoginManager.setLoginType(type)
        val businessInfoResponse = getBusinessInfo()
        if (isBusinessInfoValid(businessInfoResponse)) {
            LogsManager.debug(TAG, "getBusinessInfo success")
            account.businessInfo = businessInfoResponse.data
            // Order matters: doLoginSuccess persists and may start the player login, then the
            // comic basic info is pushed to the dependency, and only then is its login state
            // refreshed.
            doLoginSuccess(response, type)
            // 漫画登录成功，需要更新一下身份信息到video那边
            checkAndUpdateVideoBasicInfoFromComic()
            InnerLoginManager.requireDependence().refreshLoginState()
        } else {
            LogsManager.debug(TAG, "getBusinessInfo fail")
            // When getBusinessInfo had to build its own result, this reads "-4095," followed by
            // the parse or exception message.
            val errorMsg = "${businessInfoResponse.errorCode},${businessInfoResponse.msg}"
            reportLoginError("-3", errorMsg, type)
            LoginTelemetry.reportLoginFailure(
                LoginTelemetry.LoginFailParams(
                    LoginTelemetry.MeterName.getUserInfo,
                    type.name,
                    businessInfoResponse.errorCode.toString(),
                    errorMsg,
                    JSONObject().apply {
                        put("method", "dealWithLoginFromAcComic")
                        put("info", JsonUtils.toJson(businessInfoResponse))
                    }
                ))

            doLoginFail(
                type,
                FrameworkApplication.getInstance().getString(R.string.login_fail),
                true
            )
        }
    }

    /**
     * Player-side flow. It is not suspending and, on failure, only tells the dependency: no toast,
     * no reset and no LoginEvent. On success the dependency stores the response, and then the
     * token and openid are copied back into the comic account.
     */
    private fun dealWithLoginFromTVKPlayer(response: LoginResponse?, type: LoginType) {
        if (response == null || !response.isSuccess || response.data == null) {
            LogsManager.debug(TAG, "dealWithLoginFromTVKPlayer fail")
            val errorMsg = "${response?.errorCode},${response?.msg}"
            reportLoginError("-3", errorMsg, type)
            LoginTelemetry.reportLoginFailure(
                LoginTelemetry.LoginFailParams(
                    LoginTelemetry.MeterName.getPlatformInfo,
                    type.name,
                    response?.errorCode?.toString() ?: "-2",
                    errorMsg,
                    JSONObject().apply {
                        put("method", "dealWithLoginFromTVKPlayer")
                        put("info", JsonUtils.toJson(response))
                    }
                ))

            InnerLoginManager.requireDependence().onLoginFailed()
        } else {
            LogsManager.debug(TAG, "dealWithLoginFromTVKPlayer success")
            InnerLoginManager.requireDependence().saveLoginResponse(response, type)
            checkAndUpdateComicBasicInfoFromVideo(response.data)
        }
    }

    /**
     * Persists the account, notifies the dependency and posts LoginEvent(0). Only QQ and WX are
     * remembered as the last platform, stored by enum ordinal.
     */
    private fun doLoginSuccess(response: LoginResponse?, type: LoginType) {
        LogsManager.error(TAG, "doLoginSuccess type=${type.name}")
        updateLoginCache(type)
        InnerLoginManager.requireDependence().onLoginSuccess()
        EventBus.getDefault().post(LoginEvent(0))
        if (type == LoginType.QQ) {
            LoginPrefs.INSTANCE.setLastLoginType(LoginType.QQ.ordinal)
        } else if (type == LoginType.WX) {
            LoginPrefs.INSTANCE.setLastLoginType(LoginType.WX.ordinal)
        }
        // A null result counts as "not logged in". In that case the same response is also used to
        // log the player in.
        if (InnerLoginManager.requireDependence().isLoginPending() != true) {
            // Reuses the same platform response, so a successful comic login also ends in
            // checkAndUpdateComicBasicInfoFromVideo with response.data.
            dealWithLoginFromTVKPlayer(response, type)
        }
    }

    /**
     * Clears only the AppEnv mirror; callers that also need LoginPrefs cleared write those keys
     * themselves.
     */
    private fun clearLoginCache() {
        AppEnv.setLoginType(0)
        AppEnv.setFakedUin("")
        AppEnv.setNickName("")
        AppEnv.setQqHead("")
        AppEnv.setOpenid("")
        AppEnv.setAccessToken("")
    }

    /**
     * Off the main thread the method relaunches itself on Dispatchers.Main, where the second call
     * takes the direct branch.
     */
    private fun showToast(message: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastHelper.showErrorToast(message)
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                showToast(message)
            }
        }
    }

    /**
     * QQ and WX each pass their own fixed tag to LoginMonitor; failures for any other type are not
     * reported here.
     */
    private fun reportLoginError(errorCode: String, errorMsg: String, type: LoginType) {
        when (type) {
            LoginType.QQ -> {
                LoginMonitor.logError(
                    errorCode,
                    errorMsg,
                    "4"
                )
            }
            LoginType.WX -> {
                LoginMonitor.logError(
                    errorCode,
                    errorMsg,
                    "2"
                )
            }
            else -> {
            }
        }
    }

    /**
     * 更新登录状态单点缓存
     */
    fun updateLoginCache(type: LoginType) {
        // A valid account stores type value 1 for QQ and 2 for every other type, so NONE with a
        // valid account also stores 2. An invalid one stores 0 and an empty bean.
        if (account.check()) { // 更新登录信息
            if (type == LoginType.QQ) {
                LoginPrefs.INSTANCE.setLoginTypeValue(1)
            } else {
                LoginPrefs.INSTANCE.setLoginTypeValue(2)
            }
            LoginPrefs.INSTANCE.setLoginBean(
                    JsonUtils.gson().toJson(
                            account,
                            BaseAccountNew::class.java
                    )
            )
            updateUserInfoCache()
        } else { // 清除登录信息
            LoginPrefs.INSTANCE.setLoginTypeValue(0)
            LoginPrefs.INSTANCE.setLoginBean("")
            clearLoginCache()
        }
    }

    fun updateUserInfoCache() {
        // Missing basicInfo, or any missing field, is written as an empty string.
        AppEnv.setLoginType(InnerLoginManager.currentLoginType.ordinal)
        AppEnv.setFakedUin(account.basicInfo?.fakedUin ?: "")
        AppEnv.setNickName(account.basicInfo?.nickName ?: "")
        AppEnv.setQqHead(account.basicInfo?.qqHead ?: "")
        AppEnv.setOpenid(account.basicInfo?.openid ?: "")
        AppEnv.setAccessToken(
                account.basicInfo?.accessToken ?: ""
        )
    }

    /**
     * 漫画登录成功之后，把漫画侧的基本信息同步到视频侧
     */
    private fun checkAndUpdateVideoBasicInfoFromComic() {
        LogsManager.debug(TAG, "checkAndUpdateVideoBasicInfoFromComic")
            // account.basicInfo may be null here and is passed on as is.
            InnerLoginManager.requireDependence().updateBasicInfo(account.basicInfo)
    }

    /**
     * 用视频侧返回的基本信息更新漫画侧账号的 accessToken 和 openId
     */
    fun checkAndUpdateComicBasicInfoFromVideo(info: UserBasicInfo?) {
        // Acts only when the comic side is logged in and its fakedUin equals the player
        // dependency's uin; otherwise nothing changes or is persisted.
        if (InnerLoginManager.isLogin
                && InnerLoginManager.fakedUin == InnerLoginManager.requireDependence().getUin()
        ) {
            // A blank or missing token aborts before anything is copied, so openid is never
            // updated alone.
            if (info?.accessToken.isNullOrBlank()) {
                LogsManager.debug(TAG, "checkAndUpdateComicBasicInfoFromVideo fail  accessToken=${info?.accessToken}")
                return
            }
            // 检查一下accessToken
            account.basicInfo?.accessToken = info?.accessToken
            LogsManager.debug(TAG, "checkAndUpdateComicBasicInfoFromVideo resetAccessToken")
            // 检查一下openId
            if (info?.openid.isNullOrBlank().not()) {
                LogsManager.debug(TAG, "checkAndUpdateComicBasicInfoFromVideo resetOpenId  openId=${info?.openid}")
                account.basicInfo?.openid = info?.openid
            }
            // Re-persists even when account.basicInfo was null and both assignments above were
            // skipped.
            updateLoginCache(InnerLoginManager.getLoginType())
        }
    }

    /**
     * 检查并刷新当前平台的登录态
     */
    fun checkRefreshLogin() {
        // Without a connection nothing is refreshed; with type NONE neither branch runs.
        if (!NetworkStateManager.getInstance().isConnected) {
            LogsManager.error(TAG, "checkRefreshLogin net not available")
            return
        }
        LogsManager.error(TAG, "checkRefreshLogin type=${InnerLoginManager.currentLoginType.name}")
        if (InnerLoginManager.currentLoginType == LoginType.QQ) {
            QQLoginManager.checkRefreshLogin()
        } else if (InnerLoginManager.currentLoginType == LoginType.WX) {
            WXLoginManager.checkRefreshLogin()
        }
    }

    /**
     * 此方法是为了复用逻辑 几个平台中失败的时候及登录失败后的的重置内容
     */
    fun resetLoginState() {
        // Clears type, prefs and the AppEnv mirror, but leaves the in-memory account and the
        // player login as they are.
        InnerLoginManager.setLoginType(LoginType.NONE)
        LoginPrefs.INSTANCE.setLoginTypeValue(0)
        LoginPrefs.INSTANCE.setLoginBean("")
        clearLoginCache()
    }

    /**
     * 仅重置播放器登录
     */
    fun resetPlayerLogin() {
        InnerLoginManager.requireDependence().resetPlayer()
    }

    /**
     * @param from 代表哪个端触发的登录
     */
    fun doLogin(type: LoginType, ctx: Activity, from: From) {
        // Start of a platform login. The From value decides both which flow handles a successful
        // login and whether a cancel or error resets state.
        LogsManager.debug(TAG, "doLogin type=${type.name},from=${from.name}")
        getLoginPlatform(type)?.doLogin(ctx, object : LoginCallback {
            override fun onSuccess(code: String) {
                LogsManager.error(TAG, "platform success")
                EventBus.getDefault().post(LoginEvent(-3))
                GlobalScope.launch(Dispatchers.IO) {
                    // A null response, or no platform at all, is treated as a failure by both
                    // handlers through their null checks.
                    val response = getLoginPlatform(type)?.getUserBasicInfo(code)
                    LogsManager.error(TAG, "getUserBasicInfo success-> from=$from")
                    // Only KVKPLAYER goes to the player flow, and every other From value takes the
                    // comic flow. Cancel and error, however, reset state only for ACCOMIC.
                    when (from) {
                        From.KVKPLAYER -> {
                            dealWithLoginFromTVKPlayer(response, type)
                        }
                        else -> {
                            dealWithLoginFromAcComic(response, type)
                        }
                    }
                }
            }

            override fun onCancel() {
                LogsManager.error(TAG, "platform cancel")
                doLoginCancel(type, from == From.ACCOMIC)
                EventBus.getDefault().post(LoginEvent(-3))
            }

            override fun onError(errCode: String, errMsg: String) {
                LogsManager.error(TAG, "platform err code=$errCode,msg=$errMsg")
                // errCode is the platform's own code and goes straight to LoginMonitor, unlike the
                // fixed "-2" and "-3" used after the exchange.
                doLoginFail(type, errMsg, from == From.ACCOMIC)
                reportLoginError(errCode, errMsg, type)
                EventBus.getDefault().post(LoginEvent(-3))
            }
        })
    }

    /**
     * 网络退出账号逻辑
     */
    fun doLogout() {
        // The dependency hears onLogout only while logged in; the platform logout and the AppEnv
        // clear run regardless, and LoginPrefs are not written here.
        LogsManager.error(TAG, "doLogout isLogin=${InnerLoginManager.isLogin},type=${InnerLoginManager.currentLoginType.name}")
        if (InnerLoginManager.isLogin) {
            InnerLoginManager.requireDependence().onLogout()
        }
        if (InnerLoginManager.currentLoginType == LoginType.QQ) {
            QQLoginManager.doLogout()
        } else if (InnerLoginManager.currentLoginType == LoginType.WX) {
            WXLoginManager.doLogout()
        }
        clearLoginCache()
        InnerLoginManager.requireDependence().clearLocalState()
    }

    /**
     * Builds the URL on the calling thread and runs the request on IO. A null parse result or any
     * exception thrown by the request becomes a response with errorCode -4095 and a message, so
     * the caller always gets an object to check.
     */
    suspend fun getBusinessInfo(): UserBusinessInfoResponse {
        val url = ApiClient.get("User/getUserInfo", HashMap<String, String>())
        return withContext(Dispatchers.IO) {
            return@withContext try {
                var result = ApiClient.getObject(url, UserBusinessInfoResponse::class.java)
                if (result == null) {
                    LogsManager.error(TAG, "getBusinessInfo response is empty")
                    result = UserBusinessInfoResponse()
                    result.errorCode = -4095
                    result.msg = "数据解析为null"
                }
                LogsManager.error(TAG, "getBusinessInfo response success")
                result
            } catch (e: Exception) {
                LogsManager.error(TAG, "getBusinessInfo exception= ${e.message}")
                val result = UserBusinessInfoResponse()
                result.errorCode = -4095
                result.msg = e.message
                return@withContext result
            }
        }
    }

    private fun isBusinessInfoValid(response: UserBusinessInfoResponse): Boolean {
        // Both conditions are needed; a success flag with null data still counts as a failure.
        return response.isSuccess && response.data != null
    }

    /**
     * 刷新登录态
     */
    fun refreshLogin(activity: Activity?, callback: (success: Boolean) -> Unit) {
        // With type NONE neither manager is called, so the callback is never invoked.
        if (InnerLoginManager.currentLoginType == LoginType.QQ) {
            LogsManager.error(TAG, "refreshLogin qq")
            QQLoginManager.refreshLogin(activity, callback)
        } else if (InnerLoginManager.currentLoginType == LoginType.WX) {
            LogsManager.error(TAG, "refreshLogin wx")
            WXLoginManager.refreshLogin(activity, callback)
        }
    }

    /**
     * Platform managers report their result through this interface. On onSuccess the code is
     * exchanged via getUserBasicInfo; onCancel and onError lead to doLoginCancel and doLoginFail,
     * and each path posts LoginEvent(-3).
     */
    interface LoginCallback {
        /**
         * 成功
         * @param code  第三方code
         */
        fun onSuccess(code: String)

        /**
         * 用户取消
         */
        fun onCancel()

        /**
         * 登录错误
         * @param errCode 错误码
         * @param errMsg  错误信息
         */
        fun onError(errCode: String, errMsg: String)
    }
}
