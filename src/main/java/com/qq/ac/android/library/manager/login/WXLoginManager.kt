/*
 * Drives WeChat login for the app through one shared singleton. doLogin stores the caller's
 * callback, then either sends an SDK auth request carrying a state value (when the WeChat app is
 * installed) or signs a QR-code authorization using a cached or freshly fetched SDK ticket. The QR
 * listener hands the image and result to the hosting activity if it implements QrCallback, and
 * reports outcomes through the onPlatformLogin* methods, which forward to the stored callback and
 * detach the QR authorizer. getUserBasicInfo turns a returned code into a LoginResponse.
 * refreshLogin renews the access token through WxRefreshManager, and RefreshCallback updates the
 * account and posts LoginEvents.
 */
package com.qq.ac.android.library.manager.login

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.text.TextUtils
import app.dialog2.ApiClient
import app.event3.LoginEvent
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.bean.httpresponse.LoginResponse
import com.qq.ac.android.bean.httpresponse.UserBasicInfoResponse
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.login.bean.WXQRTicketResponse
import com.qq.ac.android.utils.CryptUtils
import com.qq.ac.android.utils.Md5Utils2
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import login.LoginPrefs
import app.log.LogsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.security.SecureRandom

object WXLoginManager : LoginPlatform {
    private const val TAG = "WXLoginManager"
    /**
     * Created and registered once when the object is first used; getApi hands out this same
     * instance.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(
        FrameworkApplication.getInstance(),
        "wx_app_id_placeholder",
        false
    ).apply {
        registerApp("wx_app_id_placeholder")
    }
    /**
     * Filled lazily by initWxState and then reused; wxState is the value sent as SendAuth state
     * and exposed by getWxState.
     */
    private var stateBytes: ByteArray? = null
    private var wxState: String? = null
    /**
     * Replaced on every doLogin, so any late result from an earlier attempt goes to the latest
     * caller's callback.
     */
    private var callback: LoginImpl.LoginCallback? = null

    /**
     * Exchanges the code on the IO dispatcher and does not throw for request problems: a null
     * parse result and any exception both become a LoginResponse with errorCode -4095 and a
     * message.
     */
    override suspend fun getUserBasicInfo(code: String): LoginResponse {
        LogsManager.debug(TAG, "getUserBasicInfo")
        val params = HashMap<String, String>().apply {
            this["code"] = code
        }
        val url = ApiClient.buildUrlWithParams("User/wechatInfo", params)
        return withContext(Dispatchers.IO) {
            try {
                val response = ApiClient.requestObject(url, LoginResponse::class.java) ?: LoginResponse().apply {
                    errorCode = -4095
                    msg = "数据解析为null"
                    LogsManager.error(TAG, "getUserBasicInfo response null")
                }
                LogsManager.error(TAG, "getUserBasicInfo success")
                response
            } catch (e: Exception) {
                LogsManager.error(TAG, "getUserBasicInfo exception e=${e.message}}")
                LoginResponse().apply {
                    errorCode = -4095
                    msg = e.message
                }
            }
        }
    }

    override fun doLogin(ctx: Activity, iState: LoginImpl.LoginCallback) {
        LogsManager.error(TAG, "doLogin")
        callback = iState
        if (isWxAppInstalled()) {
            LogsManager.error(TAG, "login with wx app")
            // Must run before req.state is read; if it threw, wxState keeps its earlier value,
            // which may be null.
            initWxState()// 初始化
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo" //SCOPE
            req.state = wxState // STATE
            api.sendReq(req)
        } else {
            LogsManager.error(TAG, "login with wx qr")
            loginWithQr(ctx)
        }
    }

    /**
     * Refreshes against the current top activity and only logs the boolean result.
     */
    fun checkRefreshLogin() {
        refreshLogin(ActivitiesManager.getTopActivity()) {
            LogsManager.debug(TAG, "checkRefreshLogin result=$it")
        }
    }

    override fun doLogout() {
        LogsManager.debug(TAG, "doLogout")
        // The state is loaded before it is cleared, then LoginEvent(1) is posted for listeners.
        InnerLoginManager.loadLoginState()
        InnerLoginManager.clearLoginState()
        EventBus.getDefault().post(LoginEvent(1))
    }

    fun getApi(): IWXAPI {
        return api
    }

    fun getWxState(): String? {
        return wxState
    }

    override fun onPlatformLoginCancel() {
        LogsManager.error(TAG, "onPlatformLoginCancel")
        callback?.onCancel()
        // Detaching here ends any QR session, so a later doLogin starts from a fresh authorizer.
        DiffDevOAuthFactory.getDiffDevOAuth().detach()
    }

    override fun onPlatformLoginError(errCode: String, errMsg: String) {
        LogsManager.error(TAG, "onPlatformLoginError code=$errCode,msg=$errMsg")
        callback?.onError(errCode, errMsg)
        DiffDevOAuthFactory.getDiffDevOAuth().detach()
        // Only errors are reported to telemetry; cancel and success are not.
        LoginTelemetry.reportLoginFailure(
            LoginTelemetry.LoginFailParams(
                meterName = LoginTelemetry.MeterName.getAccessToken,
                loginState = "WX",
                errCode = errCode,
                errMsg = errMsg,
                ext = JSONObject().apply { put("method", "onPlatformLoginError") }
            )
        )
    }

    override fun onPlatformLoginSuccess(code: String) {
        LogsManager.error(TAG, "onPlatformLoginSuccess")
        callback?.onSuccess(code)
        DiffDevOAuthFactory.getDiffDevOAuth().detach()
    }

    /**
     * Default arguments are evaluated per call, so the top activity is read at call time.
     */
    fun refreshLogin(activity: Activity? = ActivitiesManager.getTopActivity(), l: ((Boolean) -> Unit)? = null) {
        LogsManager.error(TAG, "refreshLogin --->start")
        val url = ApiClient.buildUrlWithParams("User/refreshAccessToken", null)
        WxRefreshManager.getInstance().requestRefresh(activity, RefreshCallback(l), url, HashMap(), 1)
    }

    private fun checkAndRequestLoginInfo() {
        LogsManager.debug(
            TAG,
            "checkAndRequestVideoInfo isMainProcess=" + FrameworkApplication.isMainProcess
        )
        // Only the main process records the WX login type.
        if (!FrameworkApplication.isMainProcess) {
            return
        }
        InnerLoginManager.requireDependence().setLoginType(LoginType.WX)
    }

    /**
     * MD5 of app id, a random long and the millisecond clock, so two nonces made in the same
     * millisecond still differ.
     */
    private fun generateNonce(): String {
        val str =
            "wx_app_id_placeholder" + SecureRandom().nextLong() + System.currentTimeMillis()
        return Md5Utils2.hashBytes(str.toByteArray())
    }

    private fun generateSignature(
        nonce: String,
        timestamp: String,
        ticket: String
    ): String {
        // Keys are in a fixed alphabetical order; e.g. nonce "n", timestamp "1700", ticket "t"
        // gives "appid=wx_app_id_placeholder&noncestr=n&sdk_ticket=t&timestamp=1700", whose SHA-1
        // is the signature.
        val str = "appid=wx_app_id_placeholder&" +
                "noncestr=$nonce&sdk_ticket=$ticket&timestamp=$timestamp"
        return CryptUtils.sha1Encode(str)
    }

    private fun getTimestamp(): String {
        // Milliseconds as a decimal string, used both in the signature and in the auth call.
        return "${System.currentTimeMillis()}"
    }

    private suspend fun getWxSdkTicket(): String? {
        LogsManager.debug(TAG, "getWxSdkTicket")
        return withContext(Dispatchers.IO) {
            val url = ApiClient.buildUrl("Support/wxClientCredentialTicket")
            try {
                val response = ApiClient.requestObject(url, WXQRTicketResponse::class.java)
                // A ticket counts only when the response succeeds and the ticket is not blank.
                if (response.isSuccess() && !response.data.ticket.isNullOrBlank()) {
                    LogsManager.debug(TAG, "getWxSdkTicket response success")
                    val ticket = response.data.ticket ?: ""
                    val expireIn = response.data.expireIn ?: 0L
                    // Expiry is measured on elapsedRealtime; e.g. expireIn 7200 at elapsedRealtime
                    // 10,000 ms stores 7,210,000, saved as "7210000||ticket" for getCachedTicket.
                    val time = SystemClock.elapsedRealtime() + expireIn * 1000
                    LoginPrefs.INSTANCE.setWxQrTicket("$time||$ticket")
                    ticket
                } else {
                    LogsManager.debug(TAG, "getWxSdkTicket response null")
                    null
                }
            } catch (e: Exception) {
                LogsManager.debug(TAG, "getWxSdkTicket exception=${e.message}")
                null
            }
        }
    }

    private fun initWxState() {
        try {
            // The state is computed only when absent or empty; later logins reuse it.
            if (stateBytes == null || String(stateBytes!!) == "") {
                val versionName =
                    InnerLoginManager.requireDependence().getVersionName()
                // Uses the app version name, falling back to the package name when it is empty.
                stateBytes = if (!TextUtils.isEmpty(versionName)) {
                    versionName!!.toByteArray()
                } else {
                    "com.qq.ac.android".toByteArray()
                }
                wxState = String(CryptUtils.qPHxevpnaUN3zpT4(stateBytes!!))
            }
        } catch (e: Exception) {
            LogsManager.debug(TAG, "initWxState exception=${e.message}")
            e.printStackTrace()
        }
    }

    private fun isWxAppInstalled(): Boolean {
        return api.isWXAppInstalled
    }

    /**
     * Returns the stored ticket only if the saved value splits into exactly two parts and its time
     * is still ahead of elapsedRealtime; otherwise it returns the argument. E.g. "7210000||abc"
     * gives "abc" at 5,000,000 ms and the argument at 8,000,000 ms. An unparseable time becomes 0
     * and is treated as expired.
     */
    private fun getCachedTicket(ticket: String?): String? {
        var ticket = ticket
        val data = LoginPrefs.INSTANCE.getWxQrTicket()?.split("||")
        if (data != null && data.size == 2) {
            var time = 0L
            try {
                time = data[0].toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (time > SystemClock.elapsedRealtime()) {
                ticket = data[1]
            }
        }
        return ticket
    }

    private fun loginWithQr(activity: Activity) {
        // Runs in GlobalScope, so it is not cancelled when the activity goes away.
        GlobalScope.launch {
            val nonce = generateNonce()
            val timestamp = getTimestamp()
            var ticket = getCachedTicket(null)
            if (ticket == null) {
                ticket = getWxSdkTicket()
            }
            // With no cached or fetched ticket the callback gets "-1" directly, bypassing
            // onPlatformLoginError, so there is no telemetry or detach.
            if (ticket == null) {
                LogsManager.error(TAG, "login with wx qr token fail")
                callback?.onError("-1", "获取ticket失败")
                return@launch
            }
            val signature = generateSignature(nonce, timestamp, ticket)
            // Drops any earlier QR session before starting a new one.
            DiffDevOAuthFactory.getDiffDevOAuth().detach()
            DiffDevOAuthFactory.getDiffDevOAuth()
                .auth(
                    "wx_app_id_placeholder",
                    "snsapi_userinfo",
                    nonce,
                    timestamp,
                    signature,
                    object : OAuthListener {
                        override fun onAuthFinish(code: OAuthErrCode?, msg: String?) {
                            // The activity sees every result code before the outcome is
                            // dispatched.
                            if (activity is QrCallback) {
                                activity.onAuthResult(code)
                            }
                            if (OAuthErrCode.WechatAuth_Err_OK == code) {
                                LogsManager.error(
                                    TAG,
                                    "onAuthFinish login with wx qr success"
                                )
                                // On success msg carries the auth code handed to the callback.
                                onPlatformLoginSuccess(msg!!)
                            } else if (OAuthErrCode.WechatAuth_Err_Cancel == code) {
                                LogsManager.error(
                                    TAG,
                                    "onAuthFinish login with wx qr cancel"
                                )
                                onPlatformLoginCancel()
                            } else {
                                LogsManager.error(
                                    TAG,
                                    "onAuthFinish login with wx qr err code=${code?.code},msg=$msg"
                                )
                                if (OAuthErrCode.WechatAuth_Err_NormalErr == code) {
                                    // Clearing the cached ticket forces the next QR attempt to
                                    // fetch a new one.
                                    LoginPrefs.INSTANCE.setWxQrTicket(null)
                                }
                                // A null code or message is passed on as an empty string.
                                onPlatformLoginError(code?.code?.toString() ?: "", msg ?: "")
                            }
                        }

                        override fun onAuthGotQrcode(msg: String?, imgBuf: ByteArray?) {
                            LogsManager.error(
                                TAG,
                                "login with wx qr imgBuf==null?=${imgBuf == null},msg=$msg"
                            )
                            // A null image buffer is ignored; only decoded images reach the
                            // activity.
                            imgBuf?.let {
                                val bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)//qrbitmap
                                if (activity is QrCallback) {
                                    activity.onQrBitmap(bitmap)
                                }
                            }
                        }

                        override fun onQrcodeScanned() {
                        }
                    }
                )
        }
    }

    /**
     * Reports account.check() to onResult first. Only when logged in does it accept the new token,
     * and only if it is non-empty and differs from the stored one; otherwise it posts
     * LoginEvent(-2). When check() is false, nothing else happens after onResult(false).
     */
    class RefreshCallback(private val onResult: ((Boolean) -> Unit)?) :
        WxRefreshManager.RefreshCallback {
        override fun onSuccess(response: UserBasicInfoResponse) {
            LogsManager.error(TAG, "refreshLogin success ${InnerLoginManager.account.check()}")
            onResult?.invoke(InnerLoginManager.account.check())
            if (InnerLoginManager.account.check()) {
                val oldAt =
                    InnerLoginManager.account.basicInfo?.accessToken.orEmpty()
                val newAt = response.data?.accessToken.orEmpty()
                if (newAt.isNotEmpty() && newAt != oldAt) {
                    InnerLoginManager.account.basicInfo?.accessToken = newAt
                    // After the token swap, the login type is saved, LoginEvent(2) is posted, the
                    // main process records the type, and the updated basic info is pushed to the
                    // dependency.
                    InnerLoginManager.saveLoginType(LoginType.WX)
                    EventBus.getDefault().post(LoginEvent(2))
                    checkAndRequestLoginInfo()
                    InnerLoginManager.requireDependence()
                        .updateBasicInfo(InnerLoginManager.account.basicInfo)
                } else {
                    LogsManager.error(TAG, "refreshLogin token unchanged, treat as fail")
                    EventBus.getDefault().post(LoginEvent(-2))
                }
            }
        }

        /**
         * Any refresh failure reports false and posts LoginEvent(-2), the same event as an
         * unchanged token.
         */
        override fun fail() {
            LogsManager.error(TAG, "refreshLogin fail")
            onResult?.invoke(false)
            EventBus.getDefault().post(LoginEvent(-2))
        }
    }

    /**
     * Implemented by a hosting activity to receive the decoded QR image and every QR auth result
     * code.
     */
    interface QrCallback {
        fun onQrBitmap(bitmap: Bitmap)
        fun onAuthResult(code: OAuthErrCode?)
    }

}
