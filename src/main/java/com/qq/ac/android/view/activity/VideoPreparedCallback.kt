package com.qq.ac.android.view.activity

import com.tencent.mediaplayer.CM_IMediaPlayer

/**
 * Prepared callback that takes no action when the video is ready.
 */
class VideoPreparedCallback : CM_IMediaPlayer.OnVideoPreparedListener {
    override fun onVideoPrepared(mp: CM_IMediaPlayer?) {}
}
