/*
 * Carries one chunk of audio bytes tagged with a trace id and a TTS key.
 */
package com.qq.ac.tuiacbase.ttsstream.data

import com.qq.ac.android.bean.BaseBean

data class ChunkDataSource(
    val traceId: String? = null,
    val ttsKey: String,
    val audioData: ByteArray
) : BaseBean(){
    /**
     * Overridden because a data class compares ByteArray by reference; here chunks are equal when
     * traceId, ttsKey and the byte contents all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ChunkDataSource

        if (traceId != other.traceId) return false
        if (ttsKey != other.ttsKey) return false
        if (!audioData.contentEquals(other.audioData)) return false

        return true
    }

    /**
     * Stays consistent with equals by hashing the byte contents with contentHashCode; a null
     * traceId contributes 0.
     */
    override fun hashCode(): Int {
        var result = traceId?.hashCode() ?: 0
        result = 31 * result + ttsKey.hashCode()
        result = 31 * result + audioData.contentHashCode()
        return result
    }
}
