package com.qq.ac.android.library.manager.login

import android.app.Activity
import com.qq.ac.android.bean.httpresponse.LoginResponse

/**
 * A third-party login (QQ, WeChat) as LoginImpl drives it: the platform's login page, its result
 * callbacks, the exchange of the platform's code for the user's info, and logout.
 */
interface LoginPlatform {
    fun doLogin(activity: Activity, iState: LoginImpl.LoginCallback)

    suspend fun getUserBasicInfo(code: String): LoginResponse?

    fun doLogout()

    fun onPlatformLoginCancel()

    fun onPlatformLoginError(errCode: String, errMsg: String)

    fun onPlatformLoginSuccess(code: String)
}
