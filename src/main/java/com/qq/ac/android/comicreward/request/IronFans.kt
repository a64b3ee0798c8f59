/*
 * Carries points, level and title plus the next title, threshold and award icon, filled by Gson
 * from snake_case JSON keys.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * per_month_ticket_points keeps its JSON spelling as its property name.
 */
data class IronFans(
        val points: Int = 0,
        val level: Int = 0,
        val title: String = "",
        @SerializedName("next_title")
        val nextTitle: String = "",
        @SerializedName("next_threshold")
        val nextThreshold: Int = 0,
        val description: String = "",
        @SerializedName("next_award_icon")
        val nextAwardIcon: String,
        @SerializedName("per_month_ticket_points")
        val per_month_ticket_points: Int,
) : Serializable
