/*
 * Holds the fields of a chat text-to-speech request; every field is fixed at construction except
 * token, which stays mutable so it can be set after the request is built.
 */
package com.qq.ac.tuiacbase.ttsstream.data

import com.qq.ac.android.bean.BaseBean

data class ChatTTSReq(
    val action: String = "tts",
    val type: Int = 2,
    val roomId: String? = null,
    val roomType: Int = 0,
    val characterId: String? = null,
    val msgId: String? = null,
    val msgSeq: Long = 0L,
    val msgText: String? = null,
    var token: String? = null,
    val open_id : String? = null,
    val access_token : String? = null,
    val login_type : String? = null
) : BaseBean() {
    fun setTTSToken(token: String?) {
        this.token = token
    }
}
