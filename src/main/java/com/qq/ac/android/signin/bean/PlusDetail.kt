/*
 * Gson-mapped, serializable plus details; the prize list, recharge info and description may be
 * null.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlusDetail(
    var prizes: List<PrizeInfo>?,
    var status: Int = 0,
    @SerializedName(value = "recharge_info") var rechargeInfo: RechargeInfo?,
    var description: String?
) : Serializable {
    /**
     * Computed from status and has no backing field, so it is not serialized; only status 3 counts
     * as opened.
     */
    val isPlusOpened: Boolean
        get() = status == 3
}
