/*
 * Wraps a red packet check reply, exposing its message and prize code fields as strings that are
 * empty when data or the field is null.
 */
package com.qq.ac.android.bean.httpresponse

import android.text.TextUtils

import com.qq.ac.android.bean.CheckRedPacketInfo

data class CheckRedPacketResponse(var data: CheckRedPacketInfo?) : BaseResponse(){
    val msg1: String
        get() = if (data == null || data?.msg1 == null) "" else data?.msg1!!
    val msg2: String
        get() = if (data == null || data?.msg2 == null) "" else data?.msg2!!
    val msg3: String
        get() = if (data == null || data?.msg3 == null) "" else data?.msg3!!
    /**
     * True only for errorCode 2 with a non-empty prize_code.
     */
    fun hasRedPacket(): Boolean =
        if (errorCode == 2) {
            !(errorCode == 2 && TextUtils.isEmpty(data?.prize_code))
        } else {
            false
        }
    val code: String
        get() = if (data == null || data?.prize_code == null) "" else data?.prize_code!!
}
