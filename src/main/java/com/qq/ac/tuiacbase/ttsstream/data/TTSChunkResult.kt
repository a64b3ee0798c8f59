/*
 * Models one streamed text-to-speech response chunk: a status block, optional audio payload and
 * audio metrics, plus helpers that classify codes.
 */
package com.qq.ac.tuiacbase.ttsstream.data

import com.qq.ac.android.bean.BaseBean

data class TTSChunkResult (
    val baseResp:BaseResp? = null,
    val data:Data? = null,
    val extraInfo: ExtraInfo? = null,
    val traceId: String? = null,
    val type:Int = 0,
    val url: String? = null,
    val audioLength: Int = 0
) : BaseBean() {
    data class ExtraInfo(
        val audioLength:Int = 0,
        val audioSize: Int = 0,
        val audioSampleRate: Int = 0,
        val bitrate: Int = 0,
        val invisibleCharacterRatio: Int = 0,
        val usageCharacters: Int = 0,
        val wordCount: Int = 0
    ): BaseBean()
    data class Data(
        val audio: String? = null,
        val ced: String? = null,
        val status: Int = 0
    ): BaseBean() {
        /**
         * Every other status value, including the default 0, returns false.
         */
        fun isLastComplete() = status == 2
    }

    data class BaseResp(
        val statusCode: Int = 0,
        val statusMsg: String? = null
    ): BaseBean() {

        fun isLoginInvalid() = statusCode == -3

        /**
         * Two separate status codes count as the same check; any other value returns false.
         */
        fun onRateLimit() = statusCode == 1041 || statusCode == 1002

        fun isSuccess() = statusCode == 0
    }

    /**
     * The top-level type defaults to 0, so a chunk without it reports false.
     */
    fun isCompleteUrl() = type == 1
}
