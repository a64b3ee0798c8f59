/*
 * Account data that Gson fills from the dq_count and login_expired_state keys; both fields are
 * nullable.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserAccount(
    @SerializedName("dq_count") val dqCount: Int?,
    @SerializedName("login_expired_state") val loginExpiredState: Int?,
): Serializable
