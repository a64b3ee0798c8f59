/*
 * Carries a user's avatar, head frame, join days, title level, title state and energy progress as
 * read from JSON. It is Serializable so it can be passed as one object. Every field has a default,
 * so missing keys stay at zero or null.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * “加入时长”“头衔等级”
 */
data class LordeRioUserInfo(
        @SerializedName("host_qq") val hostQq: Long = 0,
        @SerializedName("qq_head") val qqHead: String? = null,
        @SerializedName("head_frame_url") val headFrameUrl: String? = null,
        @SerializedName("join_days") val joinDays: Int = 0,
        @SerializedName("title_level") val titleLevel: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("title_icon_url") val titleIconUrl: String? = null,
        @SerializedName("energy") val energy: Int = 0,
        @SerializedName("next_level_energy") val nextLevelEnergy: Int = 0,
        @SerializedName("title_state") val titleState: Int = 0
) : Serializable {
    companion object {
        /**
         * A fixed serialization version keeps stored or passed copies readable.
         */
        private const val serialVersionUID: Long = 1
    }
}
