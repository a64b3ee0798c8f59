/*
 * Gson-mapped payment details for a novel chapter, with reading and pay tips, a price and a
 * login-state string.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName

/**
 * payPrice is a Float, so fractional prices survive parsing; absent keys stay null.
 */
data class NovelNetChapterPayInfo(
        @SerializedName("read_tips")
        var readTips: String?,
        @SerializedName("pay_price")
        var payPrice: Float?,
        @SerializedName("pay_tips")
        var payTips: String?,
        /**
         * 阅读验权策略
         */
        @SerializedName("login_state")
        var loginState: String?
)
