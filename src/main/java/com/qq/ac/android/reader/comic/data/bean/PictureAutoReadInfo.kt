/*
 * Serializable Gson model for auto-purchase reading info: tip text, its integer display style
 * (default 1), the auto-buy flag, and an optional extra tip string.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PictureAutoReadInfo (
        //自动购买提示
        @SerializedName("read_tips")
        var readTips: String?,
        //提示style： -2使用卡，-1toast，1正常，2VIP
        @SerializedName("read_tips_style")
        val readTipsStyle: Int = 1,
        // 自动购买标记 1:可以自动购买
        @SerializedName("auto_buy_state")
        val autoBuyState: Int,
        //展示提示用的
        @SerializedName("ai_content_tips")
        val aiContentTips: String? = null,
        ): Serializable {
}
