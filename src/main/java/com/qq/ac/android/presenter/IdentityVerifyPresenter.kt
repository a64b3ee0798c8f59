/*
 * Each request runs on the IO thread and reports back on the main looper. Each subscription is
 * handed to addSubscribes. Only the callback methods are called, and exactly one of them per
 * request.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.UserRightResponse
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse
import com.qq.ac.android.model.PhoneVerifyModel
import com.qq.ac.android.view.interfacev.IdentityVerifyCallback

/**
 * Checks the user's right to post, sends the verify code to a phone and checks the code the user
 * typed, through PhoneVerifyModel.
 * A refused answer passes the server's message on, a failed request null.
 */
class IdentityVerifyPresenter(private val callback: IdentityVerifyCallback) : BasePresenter() {

    /**
     * One model serves every request this presenter makes.
     */
    private val verifyModel = PhoneVerifyModel()

    fun requestVerifyCode(phoneNumber: String) {
        addSubscribes(verifyModel.getVerifyCode(phoneNumber)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response: VerifyCodeResponse ->
                if (response.isSuccess) {
                    // The whole response goes on, so the callback reads what it needs from it.
                    callback.onGetVerifyCode(response)
                } else {
                    callback.onGetVerifyCodeError(response.msg)
                }
            }, { callback.onGetVerifyCodeError(null) }))
    }

    fun verifyPhone(phoneNumber: String, verifyCode: String) {
        addSubscribes(verifyModel.verifyPhone(phoneNumber, verifyCode)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response: BaseResponse ->
                if (response.isSuccess) {
                    callback.onVerifyPhoneSuccess()
                } else {
                    callback.onVerifyPhoneError(response.msg)
                }
            }, { callback.onVerifyPhoneError(null) }))
    }

    /**
     * Unlike the other two requests, this one does not check isSuccess. Any response goes to
     * onGetUserRight, which must read the success state itself. A failed request reaches
     * onGetUserRightError with no message.
     */
    fun checkUserRight(scene: String?) {
        addSubscribes(verifyModel.checkUserRight(scene)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe({ response: UserRightResponse -> callback.onGetUserRight(response) },
                { callback.onGetUserRightError() }))
    }
}
