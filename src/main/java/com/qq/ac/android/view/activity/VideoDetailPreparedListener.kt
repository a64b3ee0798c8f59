package com.qq.ac.android.view.activity

import com.qq.ac.android.utils.LogUtil
import com.tencent.mediaplayer.CM_IMediaPlayer

/**
 * Stateless and only logs that the video is ready.
 */
private object VideoDetailPreparedListener: CM_IMediaPlayer.OnVideoPreparedListener{
    override fun onVideoPrepared(cm_IMediaPlayer: CM_IMediaPlayer?) {
        LogUtil.log("VideoDetailActivity", "OnVideoPrepared")
    }
}
