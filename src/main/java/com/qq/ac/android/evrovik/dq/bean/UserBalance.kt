package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 用户余额信息
class UserBalance(
    @SerializedName("yd_count")
    var ydCount: Int = 0,
    @SerializedName("dq_count")
    var dqCount: Int = 0
) : Serializable {

}
