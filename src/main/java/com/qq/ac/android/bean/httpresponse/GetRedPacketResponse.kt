/*
 * Wraps a red packet reply's optional data, giving msg1, msg2 and link as strings that are empty
 * when absent, and the inherited msg with fixed fallback text.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.GetRedPacketInfo

data class GetRedPacketResponse(var data: GetRedPacketInfo?) : BaseResponse() {
    fun getMsg1(): String {
        return data?.msg1 ?: ""
    }

    fun getMsg2(): String {
        return data?.msg2 ?: ""
    }

    fun getLink(): String {
        return data?.link ?:  ""
    }

    fun getErrorMsg(): String {
        // Fixed fallback text is used only when the inherited msg is null; an empty msg is
        // returned unchanged.
        return msg ?: "通往二次元的网络故障啦"
    }

    override fun toString(): String {
        return "GetRedPacketResponse(data=$data)"
    }
}
