/*
 * Lets the SDK pause, resume or replay the host player and read its VideoInfo.
 */
package com.tencent.paysdk.api

import com.tencent.paysdk.data.VideoInfo

interface ITVKCommunicator {
    /**
     * 暂停播放
     */
    fun pause()


    /**
     * resume播放
     */
    fun resume()


    /**
     * replay
     */
    fun replayVideo(webViewDismiss: Boolean)
    val videoInfo: VideoInfo
}
