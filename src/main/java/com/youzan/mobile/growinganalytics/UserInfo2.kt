/*
 * Holds one user's device id, first-open time, login name and mobile number, and turns them into a
 * JSONObject under short keys.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

/**
 * 描述: 用户信息
 *
 */
data class UserInfo2(
        private val deviceId: String,        //设备id
        private val firstOpenTime: Long,   //第一次打开时间
        private var loginId: String,   //登录名
        private var mobile: String) {  //手机号


    /**
     * Builds a new JSONObject on each call, mapping the four fields to the keys did, ftime, li and
     * m.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("did", deviceId)
            put("ftime", firstOpenTime)
            put("li", loginId)
            put("m", mobile)
        }
    }

    /**
     * Overrides the data class default, so the output starts with UserInfo rather than UserInfo2.
     */
    override fun toString(): String =
            "UserInfo(deviceId=$deviceId, firstOpenTime=$firstOpenTime, loginId=$loginId, mobile=$mobile)"
}
