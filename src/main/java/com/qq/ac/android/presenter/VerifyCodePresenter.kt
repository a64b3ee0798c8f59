/*
 * Requests a phone verification code and later submits it, both through PhoneVerifyModel on the IO
 * thread with results delivered on the main looper. A successful code request goes to
 * showVerifyCode. Otherwise onCodeSent receives the server msg, or null for a null response or an
 * error. A successful verification triggers a publish-permission request before the view's
 * onCodeCountdown runs. A failed verification reports to onCodeError in the same way.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse
import com.qq.ac.android.model.PhoneVerifyModel
import com.qq.ac.android.library.manager.PublishPermissionManager
import ui.view.VerifyCodeView

class VerifyCodePresenter(private val view: VerifyCodeView) : BasePresenter() {

    private val verifyModel = PhoneVerifyModel()

    fun requestVerifyCode(phoneNumber: String) {
        addSubscribes(verifyModel.getVerifyCode(phoneNumber)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(this::onVerifyCodeResult, this::onVerifyCodeError))
    }

    private fun onVerifyCodeResult(response: VerifyCodeResponse?) {
        if (response != null) {
            if (response.isSuccess) {
                view.showVerifyCode(response)
            } else {
                // An unsuccessful response passes its msg to onCodeSent, the same callback used
                // for errors.
                view.onCodeSent(response.msg)
            }
        } else {
            view.onCodeSent(null)
        }
    }

    private fun onVerifyCodeError(e: Throwable) {
        view.onCodeSent(null)
    }

    fun submitVerifyCode(phoneNumber: String, verifyCode: String) {
        addSubscribes(verifyModel.verifyPhone(phoneNumber, verifyCode)
            .subscribeOn(getIOThread())
            .observeOn(getMainLooper())
            .subscribe(this::onBindPhoneResult, this::onBindPhoneError))
    }

    private fun onBindPhoneResult(response: BaseResponse?) {
        if (response != null) {
            if (response.isSuccess) {
                refreshLoginState()
            } else {
                view.onCodeError(response.msg)
            }
        } else {
            view.onCodeError(null)
        }
    }

    private fun onBindPhoneError(e: Throwable) {
        view.onCodeError(null)
    }

    private fun refreshLoginState() {
        // The view is notified only when PublishPermissionManager calls onFinish. The request is
        // made with true as its first argument.
        PublishPermissionManager.INSTANCE.requestPermission(true,
            object : PublishPermissionManager.OnFinishListener {
                override fun onFinish() {
                    view.onCodeCountdown()
                }
        })
    }
}
