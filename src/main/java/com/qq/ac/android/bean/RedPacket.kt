/*
 * Plain holder for a red packet grant parsed by Gson; implementing Serializable lets instances go
 * through Java object serialization.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RedPacket : Serializable {

    /**
     * 领取类型
     */
    var type: Int = 0

    /**
     * 领取描述
     */
    @SerializedName("give_desc")
    var giveDesc: String? = null

    /**
     * 有效期(天)
     */
    @SerializedName("expire_day")
    var expireDay: Int = 0

    /**
     * 领取数量
     */
    @SerializedName("give_amt")
    var giveAmt: Int = 0

    @SerializedName("red_word")
    var redWord: String? = null
}
