/*
 * Runs QQ sign-in through the Tencent SDK and passes each result to the callback given to doLogin.
 * A Tencent instance is built once, from the object's initializer, and stored in tencentRef.
 * getTencent() hands it out and waits on a shared lock when it is not yet set. doLogin registers
 * uiListener with the SDK, and uiListener turns SDK replies into onPlatformLoginSuccess,
 * onPlatformLoginError or onPlatformLoginCancel calls. Those calls forward to loginListener.
 * getUserBasicInfo then exchanges the access token for user data on an IO thread.
 */
package com.qq.ac.android.library.manager.login

import android.app.Activity
import android.os.SystemClock
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.bean.httpresponse.LoginResponse
import com.qq.ac.android.constant.AppConstant
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import app.event3.LoginEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogsManager
import app.dialog2.ApiClient
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference
import thread.util.createThread

object QQLoginManager : LoginPlatform {
    /**
     * Monitor shared by initTencent, which calls notifyAll on it once the instance is stored, and
     * getTencent, which waits on it.
     */
    private val lock = Object()

    /** The app id of this QQ login, as AppConstant keeps it. */
    @JvmField
    val qqAppid: String = AppConstant.QQ_APP_ID

    // The Tencent instance is created on a background thread; getTencent() waits for it
    private val tencentRef =
        AtomicReference<Tencent>().apply {
            // Runs initTencent on this same reference when the object is first initialized, so
            // creation starts before any login call.
            createThread(block = {
                initTencent(this)
            })
        }
    /**
     * Null until initTencent begins; if it is still null, logInitFailure measures the duration
     * from 0.
     */
    private var initStartTime: Long? = null
    /**
     * Callback from the most recent doLogin; each call replaces it, and nothing in this object
     * clears it.
     */
    private var loginListener: LoginImpl.LoginCallback? = null

    /**
     * Sets the SDK permission flag only when the SDK reports it as not granted; doLogin calls this
     * before login.
     */
    private fun ensurePermissionGranted() {
        if (Tencent.isPermissionNotGranted()) {
            Tencent.setIsPermissionGranted(true)
        }
    }

    private fun createTencent(): Tencent? {
        return Tencent.createInstance("YOUR_QQ_APP_ID", FrameworkApplication.getInstance())
    }

    /**
     * Waits at most once, for up to 2000 ms, then checks again. If there is still no instance, it
     * sends error "-1" with a busy message to loginListener, logs the wait, and returns null so
     * callers' ?. calls do nothing.
     */
    private fun getTencent(): Tencent? {
        tencentRef.get()?.let { return it }
        synchronized(lock) {
            lock.wait(2 * 1_000L)
        }
        tencentRef.get()?.let { return it }
        loginListener?.onError("-1", "当前手机系统繁忙,请稍后再试")
        logInitFailure()
        return null
    }

    private fun logInitFailure() {
        LogsManager.debug(
            "QQLoginManager",
            "init tencentFail dur=${SystemClock.elapsedRealtime() - (initStartTime ?: 0L)}"
        )
    }

    /**
     * Stores the result, which may be null, before notifyAll, so a woken getTencent sees it on its
     * second get().
     */
    private fun initTencent(reference: AtomicReference<Tencent>) {
        initStartTime = SystemClock.elapsedRealtime()
        reference.set(createTencent())
        synchronized(lock) {
            lock.notifyAll()
        }
    }

    /**
     * Never returns null: a null parse result or any exception becomes a LoginResponse with
     * errorCode -4095 and a message.
     */
    override suspend fun getUserBasicInfo(accessCode: String): LoginResponse? {
        LogsManager.error("QQLoginManager", "getUserBasicInfo")

        val params = HashMap<String, String>()
        params["code"] = accessCode
        val requestUrl = ApiClient.buildRequestUrl("User/qqInfo", params)
        return withContext(Dispatchers.IO) {
            var response: LoginResponse? = null
            try {
                response =
                    ApiClient.requestGet(requestUrl, LoginResponse::class.java)
                if (response == null) {
                    LogsManager.error("QQLoginManager", "getUserBasicInfo response=null")
                    response = LoginResponse()
                    response.errorCode = -4095
                    response.msg = "数据解析为null"
                }
                LogsManager.error("QQLoginManager", "getUserBasicInfo success")
            } catch (e: Exception) {
                LogsManager.error("QQLoginManager", "getUserBasicInfo exception e=${e.message}")
                response = LoginResponse()
                response.errorCode = -4095
                response.msg = e.message
            }
            response
        }
    }

    /**
     * Stores the callback first, so both uiListener results and getTencent's timeout error reach
     * this caller. If getTencent returns null, login is never started.
     */
    override fun doLogin(activity: Activity, iState: LoginImpl.LoginCallback) {
        LogsManager.error("QQLoginManager", "doLogin")
        loginListener = iState
        val params = HashMap<String, Any>().apply {
            put(Constants.KEY_SCOPE, "all,server_side")
            put(Constants.KEY_QRCODE, true)
            put(Constants.KEY_RESTORE_LANDSCAPE, true)
            put(Constants.KEY_ENABLE_SHOW_DOWNLOAD_URL, false)
        }
        ensurePermissionGranted()
        getTencent()?.login(activity, uiListener, params)
    }

    /** The QQ login's open id, as the login service keeps it. */
    fun getOpenId(): String = LoginManager.getOpenId()

    /**
     * Outside the main process this only logs; in the main process it sets the login type to QQ.
     */
    fun checkRefreshLogin() {
        LogsManager.error("QQLoginManager", "checkRefreshLogin  mainProgress=${FrameworkApplication.isMainProcess}")
        if (!FrameworkApplication.isMainProcess) {
            return
        }
        InnerLoginManager.requireDependence().setLoginType(LoginType.QQ)
    }

    /**
     * Signs out of the SDK, loads and then clears the stored login state, and only after that
     * posts LoginEvent(1).
     */
    override fun doLogout() {
        LogsManager.error("QQLoginManager", "doLogout")
        getTencent()?.logout(FrameworkApplication.getInstance())
        InnerLoginManager.loadLoginState()
        InnerLoginManager.clearLoginState()

        EventBus.getDefault().post(LoginEvent(1))
    }

    /**
     * One listener instance, shared by every doLogin call and exposed through getUiListener.
     */
    private val uiListener = object : IUiListener {

        override fun onCancel() {
            LogsManager.error("QQLoginManager", "onCancel")
            onPlatformLoginCancel()
        }

        // A non-JSONObject reply or a missing "access_token" key throws, and is reported as error
        // "-1" with the prefix "qqEx:".
        override fun onComplete(response: Any) {
            try {
                val code: String = (response as JSONObject).getString("access_token")
                onPlatformLoginSuccess(code)
                LogsManager.error("QQLoginManager", "onComplete get access_token")
            } catch (e: Exception) {
                LogsManager.error("QQLoginManager", "onComplete exception =${e.message}")
                onPlatformLoginError("-1", "qqEx:${e.message}")
            }
        }

        // Warnings are only logged; loginListener does not hear about them.
        override fun onWarning(code: Int) {
            LogsManager.error("QQLoginManager", "onWarning code=$code")
        }

        override fun onError(uiError: UiError) {
            LogsManager.error("QQLoginManager", "onError code =${uiError.errorCode},message=${uiError.errorMessage}")
            onPlatformLoginError("-1", "qqOnErr:${uiError.errorCode},${uiError.errorMessage}")
        }
    }

    fun getUiListener(): IUiListener = uiListener

    override fun onPlatformLoginCancel() {
        LogsManager.error("QQLoginManager", "onPlatformLoginCancel")
        loginListener?.onCancel()
    }

    /**
     * Passes the error to the caller, then reports it under the getAccessToken meter with login
     * state "QQ".
     */
    override fun onPlatformLoginError(errCode: String, errMsg: String) {
        LogsManager.error("QQLoginManager", "onPlatformLoginError code=$errCode,msg=$errMsg")
        loginListener?.onError(errCode, errMsg)
        LoginTelemetry.reportLoginFailure(
            LoginTelemetry.LoginFailParams(
                meterName = LoginTelemetry.MeterName.getAccessToken,
                loginState = "QQ",
                errCode = errCode,
                errMsg = errMsg,
                ext = JSONObject().put("method", "onPlatformLoginError")
            )
        )
    }

    override fun onPlatformLoginSuccess(auth_code: String) {
        LogsManager.error("QQLoginManager", "onPlatformLoginSuccess")
        loginListener?.onSuccess(auth_code)
    }

    /**
     * The callback gets false at once, before the launched main-thread coroutine runs the logout.
     * The expiry dialog shows only when an activity is given.
     */
    fun refreshLogin(activity: Activity?, callback: (Boolean) -> Unit) {
        LogsManager.error("QQLoginManager", "refreshLogin activity==null? ${activity == null}")
        GlobalScope.launch(Dispatchers.Main) {
            InnerLoginManager.doLogout()
            LogsManager.error("QQLoginManager", "refreshLogin showLoginExpireDialog")
            if (activity != null) {
                InnerLoginManager.requireDependence().showLoginExpireDialog(activity)
            }
        }
        callback.invoke(false)
    }
}
