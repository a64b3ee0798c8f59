package com.qq.ac.tuiacbase.ttsstream

import com.qq.ac.tuiacbase.ttsstream.data.ChunkDataSource

/**
 * What a speech stream reports for a message's key: audio chunks while it streams, the finished
 * audio's URL, a rate limit, a failed synthesis, or a network failure.
 */
interface TTSStreamListener {
    fun onReceiveChunk(dataSource: ChunkDataSource)

    fun onReceiveCompleteUrl(ttsKey: String, url: String, code: Int)

    fun onReceiveLimit(ttsKey: String, code: Int, msg: String)

    fun onPlayFailed(ttsKey: String, code: Int, msg: String)

    fun onNetworkError(ttsKey: String, msg: String?)
}
