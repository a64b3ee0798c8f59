/*
 * Gson fills this read-only privilege record from JSON, mapping the snake_case keys remain_num and
 * extra_tip onto camelCase properties.
 */
package com.qq.ac.android.reader.comic.pay.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets instances go through Java serialization; the three text fields may be null.
 */
data class WelroTorPrivilegeInfo(
    @SerializedName("remain_num")
    val remainNum: Int,
    val state: Int,
    val description: String?,
    val tip: String?,
    @SerializedName("extra_tip")
    val extraTip: String?
): Serializable
