/*
 * Phone binding status as Gson reads it; every parameter has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class PhoneBindInfo(
    @SerializedName("is_bind")
    val isBind: Int = 0, // 是否绑定了手机号
    @SerializedName("phone")
    val phone: String = "", // 已绑定的手机号
    @SerializedName("bind_time")
    val bindTime: Long = 0L, // 绑定时间
)
