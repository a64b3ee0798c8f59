/*
 * Maps a member's name, join days, title and energy from JSON, with energyGap read from the
 * energy_gap key.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other beans here, it does not implement Serializable and is read through
 * MemberProfileResponse.data.
 */
data class MemberProfile(
        @SerializedName("member_name") val memberName: String? = null,
        @SerializedName("join_days") val joinDays: Int = 0,
        @SerializedName("title_level") val titleLevel: Int = 0,
        @SerializedName("title_name") val titleName: String? = null,
        @SerializedName("title_icon_url") val titleIconUrl: String? = null,
        @SerializedName("energy") val energy: Int = 0,
        @SerializedName("energy_gap") val energyGap: Int = 0
)
