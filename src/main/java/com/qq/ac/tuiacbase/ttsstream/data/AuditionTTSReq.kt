/*
 * Describes an audition text-to-speech request with optional custom voice settings, and derives a
 * cache key from the text and those settings.
 */
package com.qq.ac.tuiacbase.ttsstream.data

import com.qq.ac.android.bean.BaseBean

data class AuditionTTSReq(
    val type: Int = 1,
    var prologue: Boolean = false,
    val msgText: String? = null,
    val customAudio: CustomAudio?
) : BaseBean() {
    /**
     * Hashes "textHash:customAudio", so the key depends on CustomAudio.toString; a null msgText
     * hashes to 0, a null customAudio renders as "null", and type and prologue play no part.
     */
    fun ttsKey(): String {
        // 直接哈希对象，无需重复判空
        return "${msgText.hashCode()}:${customAudio}".hashCode().toString()
    }
    data class CustomAudio(
        var pitch: Int = 0,
        var speed: String? = null,
        var timbreWeights: List<TimbreWeight>? = null,
        var voiceId: String? = ""
    ): BaseBean() {
        data class TimbreWeight(
            var voiceId: String? = null,
            var name: String?,
            var weight: Int = 0
        ): BaseBean(){
            override fun toString(): String {
                return "$voiceId:$name:$weight"
            }
        }

        /**
         * For example, pitch 0, speed "1.0", voiceId "v1" and one weight (a, n, 50) give
         * "0+1.0+v1+[a:n:50]"; changing this format changes every ttsKey.
         */
        override fun toString(): String {
            val formatTimbreWeights: List<String>? = this.timbreWeights?.map { it.toString() }
            return "$pitch+$speed+$voiceId+$formatTimbreWeights"
        }
    }
}
