/*
 * Holds one gift entry mapped from snake_case JSON keys, and keys that are absent keep the zero or
 * empty defaults.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 加入礼物
 */
data class JoinGift(
    @SerializedName("gift_id") val giftId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("price") val price: Int = 0
) : Serializable {
    companion object {
        /**
         * A fixed version lets Java serialization read back instances while the fields stay
         * compatible.
         */
        private const val serialVersionUID: Long = 1
    }
}
