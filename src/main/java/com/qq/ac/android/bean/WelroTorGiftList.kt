/*
 * Holds several gift and exchange counts that Gson reads from snake_case JSON keys, with every
 * count defaulting to -1.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-arg constructor. Gson can use that
 * constructor, so any key missing from the JSON leaves its field at -1.
 */
data class WelroTorGiftList(
    @SerializedName("yd_count")
    val ydCount: Int = -1,
    @SerializedName("mtp_count")
    val mtpCount: Int = -1,
    @SerializedName("dct_count")
    val dctCount: Int = -1,
    @SerializedName("chapter_exchange_count")
    val chapterExchangeCount: Int = -1,
    @SerializedName("surprise_gift")
    val surpriseGift: Int = -1,
    @SerializedName("daily_yd_count")
    val dailyYdCount: Int = -1,
    @SerializedName("daily_mtp_count")
    val dailyMtpCount: Int = -1
)
