/*
 * Drives the teen-mode password flows. Each public method launches a coroutine on the main
 * dispatcher, calls TeenPwdModel.teenModePwd with an action string ("post", "get" or "patch"), and
 * reports the outcome to the PwdInputListener. A null response always ends in onFail() with no
 * message, while an unsuccessful response passes its msg on. Verification adds a local check of
 * the returned password and account.
 */
package com.qq.ac.android.teen.presenter

import com.qq.ac.android.teen.bean.TeenPwdResponse
import com.qq.ac.android.teen.model.TeenPwdModel
import app.teen2.TeenModeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import teenview.PwdInputListener

class TeenPwdPresenter(val iView: PwdInputListener) {

    private val model = TeenPwdModel()

    fun setPwd(pwd: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = model.teenModePwd("post", newPwd = pwd)
            if (response != null) {
                // Error code 3 is treated as success, just like isSuccess.
                if (response.isSuccess || 3 == response.errorCode) {
                    iView.onSuccess()
                } else {
                    iView.onFail(response.msg)
                }
            } else {
                iView.onFail()
            }
        }
    }

    fun verifyPwd(pwd: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = model.teenModePwd("get", oldPwd = pwd)
            if (response != null) {
                if (response.isSuccess) {
                    // A successful request is not enough on its own: the returned data must also
                    // match the entered password.
                    if (checkPassword(response, pwd)) {
                        iView.onSuccess()
                    } else {
                        iView.onFail("密码错误，请重新输入")
                    }
                } else {
                    iView.onFail(response.msg)
                }
            } else {
                iView.onFail()
            }
        }
    }

    fun modifyPwd(oldPwd: String?, newPwd: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = model.teenModePwd("patch", oldPwd, newPwd)
            if (response != null) {
                if (response.isSuccess) {
                    iView.onSuccess()
                } else {
                    iView.onFail(response.msg)
                }
            } else {
                iView.onFail()
            }
        }
    }

    /**
     * Returns false when the returned oldPassword differs from pwd. If that matches and a user is
     * logged in, the response uin must also equal the current user id. If no user is logged in,
     * the password match alone is accepted.
     */
    private fun checkPassword(response: TeenPwdResponse, pwd: String?): Boolean {
        if (!response.oldPassword.equals(pwd)) {
            return false
        }
        val manager = TeenModeManager
        return if (!manager.teenModeApi.isLogin) true else (response.uin.equals(manager.teenModeApi.getUserId()))
    }

}
