/*
 * Gson-mapped prize id and optional tip text, read from prize_id and prize_tips.
 */
package com.qq.ac.android.welfare.bean

import com.google.gson.annotations.SerializedName

data class ModulePrize(
    @SerializedName("prize_id")
    var prizeId: Int = 0,
    @SerializedName("prize_tips")
    var prizeTips: String? = null
)
