/*
 * Holds a reader gift entry. The JSON key id fills giftId, and num is kept as a string.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class ComicDetailUserInfGift (
    @SerializedName("gift_type")
    var giftType:Int?=null,
    @SerializedName("id")
    var giftId:String?=null,
    var num:String?=null
        )
