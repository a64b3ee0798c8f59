/*
 * Holds a limit card's title, description and receive state; Gson fills receiveType from the JSON
 * key receive_type.
 */
package com.qq.ac.android.reader.comic.pay.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LimitCardInfo(
    @SerializedName("receive_type") val receiveType: Int, // 0-未领取  1-已领取  2-该限免卡已领完
    val title: String?,
    val desc: String?,
) : Serializable
