/*
 * One sign-in prize parsed by Gson, with boolean checks derived from its integer sign state,
 * sign-in mode and double-state codes.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PrizeInfo(
        @SerializedName("sign_state") var signState: Int = 0,//签到状态，1为可签到，2为已签到
        @SerializedName("prize_name") var prizeName: String? = null,//奖品名称
        @SerializedName("pic") var pic: String? = null,//奖品图片url
        @SerializedName("description") var description: String? = null,//奖品描述
        @SerializedName("sign_in_mode") var signInMode: Int = 1,//签到方式
        @SerializedName("double_state")  var doubleState: Int = 0//是否显示掷骰子,1不显示，2显示
) : Serializable {

    //可签到
    fun canSign(): Boolean {
        return signState == 1
    }

    //已签到
    fun isSigned(): Boolean {
        return signState == 2
    }

    //未签到 (只有月签才有)
    fun noSign(): Boolean {
        return signState == 3
    }

    //是否可以补签
    fun isCanReSign(): Boolean {
        // True only when signInMode is 2 and signState is 1; a resign slot already signed (state
        // 2) gives false.
        return isReSign() && canSign()
    }

    //是否为补签
    fun isReSign(): Boolean {
        return signInMode == 2
    }

    //是否显示重色子
    fun isShowDouble(): Boolean {
        // True for doubleState 2 unless signState is 2, so state 1 or 3 still shows the dice.
        return  doubleState == 2 && !isSigned()
    }
}
