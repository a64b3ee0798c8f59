/*
 * Logs the app into the Tencent IM SDK with credentials fetched from the server, and logs it out
 * again. loginIM fetches user data through the shared view model and fails early if that data is
 * missing. It skips a new login when the SDK already reports the same user as logged in. Otherwise
 * it suspends on TUILogin.login until the SDK callback resumes it. Every loginIM outcome is
 * reported twice: as the returned Boolean and through callback.
 */
package com.qq.ac.tuiacmodule.login

import app.log.LogsManager
import app.tui.TuiCoreManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.tuiacbase.request.TUILoginViewModel
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TUIChatLoginWrapper {

    private val TAG = "TUIChatLoginWrapper"
    /**
     * One view model instance serves every call, since this is a singleton object.
     */
    private val viewModel = TUILoginViewModel()

    private fun buildLoginConfig(): TUILoginConfig {
        val config = TUILoginConfig()
        // Only debug builds set logLevel to 3; other builds keep TUILoginConfig's default.
        if (TuiCoreManager.getDependence().isDebug()) {
            config.logLevel = 3
        }
        return config
    }

    @JvmStatic
    suspend fun loginIM(callback: ((isSuccess: Boolean) -> Unit)): Boolean {
        // A failed fetch is logged and turned into null, so it takes the same false path as a null
        // response.
        val imUserData = try {
            viewModel.fetchImUser().data
        } catch (e: Exception) {
            LogsManager.error(TAG, "获取登录IM所需信息失败" + e.message)
            null
        }

        if (imUserData == null) {
            LogsManager.error(TAG, "服务端返回的登录 IM SDK 所需信息为null")
            callback(false)
            return false
        }

        val loginStatus = V2TIMManager.getInstance().loginStatus
        val logUser = V2TIMManager.getInstance().loginUser
        LogsManager.debug(TAG, "loginIM loginStatus:${loginStatus} logUser:${logUser} data.imUserId:${imUserData.imUserId}")
        // Both checks must hold: if a different user is logged in, the code falls through and logs
        // in again with the new credentials.
        if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED && logUser == imUserData.imUserId) {
            callback(true)
            LogsManager.debug(TAG, "loginIM 已经登录 :${loginStatus} logUser")
            return true
        }

        val sdkAppId = imUserData.sdkAppId
        val userId = imUserData.imUserId
        val userSign = imUserData.imUserSign
        LogsManager.info(TAG, "真正开始 登录IM sdkAppId = $sdkAppId userId = $userId")

        // Suspends until the IM SDK reports the login result
        return suspendCoroutine {
            // The SDK must call exactly one of onError or onSuccess, and only once, because
            // resuming the continuation twice throws IllegalStateException.
            TUILogin.login(FrameworkApplication.getInstance(), sdkAppId, userId, userSign,
                buildLoginConfig(), object : TUICallback() {
                    override fun onError(errorCode: Int, errorMessage: String?) {
                        LogsManager.debug(TAG, "loginToIMSdk 腾讯IM SDK 登录失败 errorCode = $errorCode errorMessage = $errorMessage");
                        it.resume(false)
                        callback(false)
                    }

                    override fun onSuccess() {
                        LogsManager.debug(TAG, "login 登录成功 loginUser ${V2TIMManager.getInstance().loginUser}");
                        it.resume(true)
                        callback(true)
                    }
                })
        }
    }

    @JvmStatic
    fun logout(callback: ((isSuccess: Boolean) -> Unit)) {
        // Unlike loginIM, this does not suspend, so the caller learns the result only through
        // callback.
        TUILogin.logout(object : TUICallback() {
            override fun onError(errorCode: Int, errorMessage: String?) {
                LogsManager.debug(TAG, "loginOut onError errorCode = $errorCode errorMessage = $errorMessage")
                callback(false)
            }

            override fun onSuccess() {
                LogsManager.debug(TAG, "loginOut onSuccess")
                callback(true)
            }
        })
    }
}
