/*
 * Gson-mapped prize id and optional tip text used as the pop_prize entry.
 */
package com.qq.ac.android.welfare.bean

import com.google.gson.annotations.SerializedName

data class PopPrize(
    @SerializedName("prize_id")
    var prizeId: Int = 0,
    @SerializedName("prize_tips")
    var prizeTips: String? = null
)
