/*
 * Keeps the current video login in volatile fields of a singleton, restores it from local storage,
 * fetches user, VIP and token data, and keeps the video session token fresh with a repeating
 * coroutine timer. The normal path is parseLoginFromLocal, then requestVideoUserInfo, then
 * onLoginSuccess and startRefreshVideoTokenTask. That task waits, calls refreshVideoToken, and
 * TokenRefreshCallback restarts the task, so a successful refresh schedules the next one. Login
 * changes are broadcast as PlayerLoginEvent on the default EventBus, and failure paths wipe both
 * memory and persisted state through clearLoginState.
 */
package com.qq.ac.android.library.manager.login

import com.qq.ac.android.bean.UserBasicInfo
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.db.facade.VideoLoginFacade
import com.qq.ac.android.library.manager.login.bean.VideoRefreshResponse
import com.qq.ac.android.library.manager.login.bean.VideoTokenInfo
import com.qq.ac.android.library.manager.login.bean.VideoUserInfo
import com.qq.ac.android.library.manager.login.bean.VideoUserInfoResponse
import com.qq.ac.android.library.manager.login.bean.VideoVipInfo
import com.qq.ac.android.library.manager.login.event.LoginSate
import com.qq.ac.android.library.manager.login.model.VideoUserInfoModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.report.BeaconInitReportUtil
import com.qq.ac.android.utils.BeaconConfigUtil
import com.qq.ac.export.ILoginService
import app.dialog2.ApiClient
import app.log.LogsManager
import com.qq.ac.android.library.manager.viedoauth.VideoAuthDelegate
import loginevent.PlayerLoginEvent
import locator.ServiceLocator
import com.qq.ac.android.constant.AppConstant
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 视频登录管理类
 * 需要保证线程安全
 */
object VideoLoginManager {

    private const val TAG = "VideoLoginManager"
    /**
     * Holds the pending refresh coroutine, which startRefreshVideoTokenTask cancels before storing
     * a new one so that a restarted timer replaces the old wait instead of running beside it.
     */
    private var refreshJob: Job? = null

    /**
     * Set before the restore coroutine is launched, so any later call to parseLoginFromLocal
     * returns at once.
     */
    @Volatile
    private var loginParsed: Boolean = false

    @Volatile
    @JvmStatic
    var videoUserInfo: VideoUserInfo? = null

    @Volatile
    @JvmStatic
    var userBasicInfo: UserBasicInfo? = null

    @Volatile
    @JvmStatic
    var vipInfo: VideoVipInfo? = null

    @Volatile
    @JvmStatic
    var tokenInfo: VideoTokenInfo? = null

    //视频token刷新间隔,毫秒
    private var tokenRefreshIntervalMs = 90 * 60 * 1000L

    /**
     * vip过期时间显示字符串
     */
    @JvmStatic
    val vipExpireTimeStr: String?
        get() = vipInfo?.expireTimeStr

    /**
     * vip等级
     */
    @JvmStatic
    val vipLevel: Int?
        get() = vipInfo?.level ?: 0

    /**
     * 当前vip状态
     */
    @JvmStatic
    val vipState: Int?
        get() = vipInfo?.vipState ?: 1

    /**
     * 当前未领取VIP券总数
     */
    @JvmStatic
    val unreceivedNum: Int?
        get() = vipInfo?.unreceivedNum

    /**
     * 未登录
     * LoginType.NONE
     * 已登录
     * LoginType.QQ = 4
     * LoginType.WX = 2
     */
    @Volatile
    @JvmStatic
    var loginType: LoginType = LoginType.NONE


    /**
     * 是否已经登录
     */
    @JvmStatic
    fun isLoggedIn(): Boolean? {
        // Depends only on loginType, never on the info fields, so this is true as soon as
        // loginType is set even if user info has not arrived yet; it never returns null.
        return loginType != LoginType.NONE
    }

    /**
     * 是否是VIP用户
     */
    @JvmStatic
    fun isVip(): Boolean? {
        // With no vipInfo this returns false, while vipState reports 1 for the same case.
        return vipInfo?.vipState == 2
    }

    /**
     * token
     */
    @JvmStatic
    fun getAccessToken(): String? {
        return userBasicInfo?.accessToken
    }

    /**
     * vid
     */
    @JvmStatic
    fun getFakedUin(): String? {
        return userBasicInfo?.fakedUin
    }

    /**
     * 按登录方式获取对应的appId
     */
    @JvmStatic
    fun getLoginAppId(): String? {
        // NONE gives an empty string.
        return when(loginType) {
            // The WeChat app id comes from ILoginService and is null if that service cannot be
            // found.
            LoginType.WX -> { //微信登录的登录方式
                ServiceLocator.getService(ILoginService::class.java)?.getWxAppId()
            }
            LoginType.QQ -> {  //qq登录的登录方式
                AppConstant.QQ_APP_ID
            }
            else -> { //其他为空
                ""
            }
        }
    }

    /**
     * 登录方式code
     * loginType = 2是微信 ，loginType = 4是qq；
     */
    @JvmStatic
    fun getLoginTypeCode(): String {
        // Uses the same codes as the loginType doc, WX "2" and QQ "4"; buildVideoParams sends this
        // string as video_login_type.
        return when (loginType) {
            LoginType.WX -> {
                "2"
            }
            LoginType.QQ -> {
                "4"
            }
            else -> { //其他为空
                ""
            }
        }
    }


    @JvmStatic
    fun getNickName(): String? {
        return videoUserInfo?.nickName
    }

    @JvmStatic
    fun getOpenid(): String? {
        return userBasicInfo?.openid
    }

    @JvmStatic
    fun getQqHead(): String? {
        return videoUserInfo?.qqHead
    }

    @JvmStatic
    fun getTokenExpireTime(): Long? {
        return tokenInfo?.expireTime
    }

    @JvmStatic
    fun getVideoSessionKey(): String? {
        return tokenInfo?.videoSessionKey
    }

    @JvmStatic
    fun getVideoUid(): String? {
        return tokenInfo?.videoUid
    }

    /**
     * 获取视频用户信息
     */
    @JvmStatic
    fun requestVideoUserInfo(force: Boolean = false) {
        LogsManager.error(TAG, "requestVideoUserInfo")
        // When not logged in, this returns without any callback, so no login event is posted.
        if (isLoggedIn() != true) {
            return
        }
        // On success all three info fields are replaced from the response, and a response with
        // null data sets them to null but is still treated as success.
        VideoUserInfoModel.getVideoVipInfo(object : ResponseCallback<VideoUserInfoResponse> {
            override fun onSuccess(response: Response<VideoUserInfoResponse>){
                LogsManager.error(TAG, "requestVideoUserInfo success")
                videoUserInfo = response.data?.userInfo
                vipInfo = response.data?.vipInfo
                tokenInfo = response.data?.tokenInfo
                // expireTime is used as seconds: 7200 becomes a 7,200,000 ms wait, and a null
                // value gives 0, which checkAndRefreshVideoToken raises to five minutes.
                onLoginSuccess()
                //token刷新间隔时间
                tokenRefreshIntervalMs = (tokenInfo?.expireTime ?: 0L)*1000
                //开始刷新token
                startRefreshVideoTokenTask()
            }

            override fun onFailed(response: Response<VideoUserInfoResponse>?, e: Throwable?) {
                LogsManager.error(TAG, "requestVideoUserInfo fail")
                // Any failure clears the whole login, including the persisted copy.
                onLoginFail()
            }
        })
    }

    /**
     * 检查并更新token
     */
    private suspend fun checkAndRefreshVideoToken() {
        LogsManager.error(TAG, "checkAndRefreshVideoToken")
        //最小5分钟刷新一次
        if (tokenRefreshIntervalMs < 5 * 60 * 1000L) {
            // For example, an expireTime of 120 gives 120,000 ms, which is raised here to 300,000
            // ms.
            tokenRefreshIntervalMs = 5 * 60 * 1000L
        }
        // delay is cancellable, so refreshJob.cancel() ends the task here, before any refresh
        // request is sent.
        delay(tokenRefreshIntervalMs)
        // For WeChat, the access token is first refreshed through ILoginService, and the session
        // is refreshed only if that succeeds. On failure it only logs, so the timer is not
        // restarted until something calls startRefreshVideoTokenTask again.
        if (loginType == LoginType.WX) {
            LogsManager.error(TAG, "checkAndRefreshVideoToken refresh WXAccessToken")
            // The request body carries the openid, the access token and the login type code.
            val url = getVideoAccessTokenUrl()
            ServiceLocator.getService(ILoginService::class.java)?.doRequest(url, buildVideoParams(), {
                LogsManager.error(TAG, "checkAndRefreshVideoToken refresh WXAccessToken success")
                refreshVideoToken()
            }, {
                LogsManager.error(TAG, "checkAndRefreshVideoToken refresh WXAccessToken fail")
            })
        }
        else {
            // Non-WeChat logins refresh the session directly.
            refreshVideoToken()
        }
    }

    /**
     * 清除登录状态
     */
    fun clearLoginState() {
        // loginType is reset first, so isLoggedIn turns false before the other fields are cleared.
        loginType = LoginType.NONE
        VideoLoginFacade.clearLogin()
        userBasicInfo = null
        videoUserInfo = null
        vipInfo = null
        tokenInfo = null
    }

    /**
     * 退出登录
     */
    @JvmStatic
    fun logout() {
        LogsManager.error(TAG, "doLoginOut")
        clearLoginState()
        // The event is posted after state is cleared, so listeners that query this object see a
        // logged-out user.
        EventBus.getDefault().post(PlayerLoginEvent(LoginSate.LOGIN_OUT))
        BeaconInitReportUtil.report(BeaconConfigUtil.createBeaconInitBean())
        VideoAuthDelegate.pauseAuth()
    }

    /**
     * 登录成功
     */
    private fun onLoginSuccess() {
        // Login is persisted before LOGIN_SUCCESS is posted and before auth is released.
        VideoLoginFacade.saveLogin()
        EventBus.getDefault().post(PlayerLoginEvent(LoginSate.LOGIN_SUCCESS))
        BeaconInitReportUtil.report(BeaconConfigUtil.createBeaconInitBean())
        VideoAuthDelegate.releaseAuth()
    }


    /**
     * 构造参数
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildVideoParams() = hashMapOf(
        "video_open_id" to getOpenid(),
        "video_access_token" to getAccessToken(),
        "video_login_type" to (getLoginTypeCode())
    ) as HashMap<String, String>


    private fun getVideoAccessTokenUrl(): String {
        // Builds the full endpoint URL from a relative path through ApiClient.
        return ApiClient.getUrl("User/refreshVideoAccessToken", null)
    }

    /**
     * token刷新回调
     */
    class TokenRefreshCallback : ResponseCallback<VideoRefreshResponse> {
        /**
         * New values are written into the existing tokenInfo. If tokenInfo is null, for example
         * after a logout, nothing is stored, the interval becomes 0 and the timer restarts at the
         * five-minute floor.
         */
        override fun onSuccess(response: Response<VideoRefreshResponse>) {
            LogsManager.error(TAG, "refreshVideoToken success")
            tokenInfo?.videoSessionKey = response.data?.tokenInfo?.videoSessionKey
            tokenInfo?.videoUid = response.data?.tokenInfo?.videoUid
            tokenInfo?.expireTime = response.data?.tokenInfo?.expireTime
            EventBus.getDefault().post(PlayerLoginEvent(LoginSate.REFRESH_SUCCESS))
            //token刷新间隔时间
            tokenRefreshIntervalMs = (tokenInfo?.expireTime ?: 0L)*1000
            // Restarting the task here schedules the next refresh.
            startRefreshVideoTokenTask()
        }

        override fun onFailed(response: Response<VideoRefreshResponse>?, e: Throwable?) {
            LogsManager.error(TAG, "refreshVideoToken fail")
            // A failed refresh keeps the login but does not restart the timer.
            EventBus.getDefault().post(PlayerLoginEvent(LoginSate.REFRESH_FAIL))
        }
    }

    /**
     * 开始同步本地登录状态
     */
    fun parseLoginFromLocal() {
        LogsManager.error(TAG, "parseLoginFromLocal")
        if (loginParsed) {
            return
        }
        loginParsed = true
        // Restoring and the follow-up requests run on the IO dispatcher, off the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            VideoLoginFacade.restoreLogin()
            LogsManager.error(TAG, "parseLoginFromLocal loginType=${loginType.ordinal}")
            if (loginType == LoginType.WX) {
                LogsManager.error(TAG, "parseLoginFromLocal refresh WXAccessToken")
                val url = getVideoAccessTokenUrl()
                // For WeChat, the stored access token is refreshed before user info is requested,
                // and if that refresh fails the user is logged out.
                ServiceLocator.getService(ILoginService::class.java).doRequest(url, buildVideoParams(), {
                    requestVideoUserInfo()
                }, {
                    logout()
                })
            }
            else if (loginType != LoginType.NONE) {
                // Other logged-in types request user info straight away.
                requestVideoUserInfo()
            }
        }
    }

    /**
     * 刷新Token
     */
    fun refreshVideoToken(){
        LogsManager.error(TAG, "refreshVideoToken")
        // Sends the current uid and session key, which are null if tokenInfo is absent.
        VideoUserInfoModel.refreshLogin(tokenInfo?.videoUid, tokenInfo?.videoSessionKey, TokenRefreshCallback())
    }

    /**
     * 开始刷新token任务
     */
    fun startRefreshVideoTokenTask() {
        LogsManager.debug(TAG, "startRefreshVideoTokenTask")
        refreshJob?.cancel()
        // Each call starts a fresh delay using the current tokenRefreshIntervalMs.
        refreshJob = GlobalScope.launch(Dispatchers.IO) {
            checkAndRefreshVideoToken()
        }
    }

    /**
     * 用漫画登录信息同步视频登录的accessToken和openid
     */
    fun checkAndUpdateVideoBasicInfoFromComic(info: UserBasicInfo?) {
        // Updates apply only while logged in and only when the stored fakedUin equals the access
        // token reported by ILoginService.
        if (isLoggedIn() == true && getFakedUin() == ServiceLocator.getService(ILoginService::class.java).getAccessToken()) {
            // A blank incoming token changes nothing. The openid is updated only together with a
            // non-blank token.
            if (!info?.accessToken.isNullOrBlank()) {
                userBasicInfo?.accessToken = info?.accessToken
                LogsManager.debug(TAG, "checkAndUpdateVideoBasicInfoFromComic resetAccess")
                if (!info?.openid.isNullOrBlank()) {
                    LogsManager.debug(TAG, "checkAndUpdateVideoBasicInfoFromComic resetOpenid openid=${info?.openid}")
                    userBasicInfo?.openid = info?.openid
                }
                // Persists the changed basic info so a later restoreLogin sees it.
                VideoLoginFacade.saveLogin()
            }
            else {
                LogsManager.debug(TAG, "checkAndUpdateVideoBasicInfoFromComic access=${info?.accessToken}")
            }

        }
    }

    /**
     * 登录失败
     */
    fun onLoginFail() {
        // Unlike logout, a failure sends no beacon report and resumes VideoAuthDelegate instead of
        // pausing it.
        clearLoginState()
        EventBus.getDefault().post(PlayerLoginEvent(LoginSate.LOGIN_FAIL))
        VideoAuthDelegate.resumeAuth()
    }
}
