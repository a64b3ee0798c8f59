package com.qq.ac.android.view.activity

import com.qq.ac.android.library.util.LogUtil
import com.tencent.mediaplayer.CM_IMediaPlayer

/**
 * Stateless, so one shared instance serves every player; it only logs.
 */
internal object VideoPreparedListener : CM_IMediaPlayer.OnVideoPreparedListener {

    override fun onVideoPrepared(player: CM_IMediaPlayer?) {

        LogUtil.log("VideoDetailActivity", "OnVideoPrepared")
    }
}
