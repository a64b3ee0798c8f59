package com.qq.ac.android.teen.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.ApiResponse

/**
 * The answer of Teen/modePasswords: the stored password, which the verify check compares with the
 * one typed, and the account it belongs to.
 */
class TeenPwdResponse : ApiResponse() {
    @SerializedName("old_password")
    var oldPassword: String? = null

    @SerializedName("uin")
    var uin: String? = null
}
