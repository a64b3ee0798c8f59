package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户账户信息
 */
data class AccountInfo(
    /**
     * 用户当前QB数
     */
    @SerializedName("qb_count")
    val qbCount: Int = 0,
): Serializable
