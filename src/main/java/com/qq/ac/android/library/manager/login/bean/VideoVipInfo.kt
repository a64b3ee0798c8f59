/*
 * Vip status read from a vip_info object: vipState takes the companion's integer codes, and
 * expire_time is kept as a raw string.
 */
package com.qq.ac.android.library.manager.login.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoVipInfo(
        @SerializedName("vip_state")
        var vipState: Int?,

        @SerializedName("expire_time")
        val expireTimeStr: String?,

        val level: Int?,

        @SerializedName("unreceived_num")
        val unreceivedNum: Int?

) : Serializable {
    companion object {
        const val VIP_STATE_IS_NOT_VIP = 1
        const val VIP_STATE_IS_VIP = 2
        const val VIP_STATE_IS_VIP_BUT_EXPIRE = 3
    }

}
