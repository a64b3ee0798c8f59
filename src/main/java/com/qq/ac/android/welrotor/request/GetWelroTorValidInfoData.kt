/*
 * Holds a validity status parsed by Gson; the nullable JSON fields are read through getters, so a
 * missing expire_time gives 0 and each flag is true only when its code equals 2.
 */
package com.qq.ac.android.welrotor.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
Data class for welrotor validation info.
 */
data class GetWelroTorValidInfoData(
    val state: Int,
    val desc: String?,
    @SerializedName("automatic_pay_state")
    private val autoPayState: Int?,
    @SerializedName("expire_time")
    private val expireTime: Long?
) : Serializable {
    fun getExpireTime(): Long = expireTime ?: 0L

    /**
     * A missing automatic_pay_state gives null, which reads as false.
     */
    val isAutoPayState: Boolean
        get() = autoPayState == 2

    val isWelroTorOpened: Boolean
        get() = state == 2
}
