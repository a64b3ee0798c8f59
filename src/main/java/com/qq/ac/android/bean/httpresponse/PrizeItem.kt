/*
 * Gson-mapped prize entry with name, picture and description, each nullable when the JSON leaves
 * it out.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class PrizeItem(
    @SerializedName("prize_name")
    val prizeName: String?,

    // 奖品图：图片链接
    @SerializedName("prize_pic")
    val prizePic: String?,

    @SerializedName("prize_desc")
    val prizeDesc: String?
)
