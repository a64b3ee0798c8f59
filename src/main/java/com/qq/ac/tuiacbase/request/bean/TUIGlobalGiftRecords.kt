package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIGlobalGiftRecords(
    @SerializedName("special_gift_records")
    val specialGiftRecords: List<TUIGlobalGiftData>?
)
