package com.qq.ac.android.view.interfacev

import com.qq.ac.android.bean.httpresponse.UserRightResponse
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse

/**
 * The identity check's answers: the user's right to post, the verify code sent to the phone and
 * the phone's verification.
 */
interface IdentityVerifyCallback {
    fun onGetUserRight(response: UserRightResponse)

    fun onGetUserRightError()

    fun onGetVerifyCode(response: VerifyCodeResponse)

    fun onGetVerifyCodeError(error: String?)

    fun onVerifyPhoneSuccess()

    fun onVerifyPhoneError(error: String?)
}
