/*
 * Serializable Gson model whose two checks split state "2" by limitationState. isWelroTor holds
 * for any other limitationState, null included, and isLimitWelroTor holds for "2", so both are
 * never true at once.
 */
package com.qq.ac.android.user.usercenter.request.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WelroTorData(
    @SerializedName("state")
    val state: String?,
    @SerializedName("limitation_state")
    val limitationState: String?,
    @SerializedName("expire_time")
    val expireTime: Long?
): Serializable{
    fun isWelroTor(): Boolean {
        return state == "2" && limitationState!="2"
    }

    fun isLimitWelroTor(): Boolean {
        return state == "2" && limitationState=="2"
    }

}
