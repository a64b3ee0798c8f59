package com.qq.ac.android.view.activity

import com.qq.ac.android.library.util.LogUtil
import com.tencent.mediaplayer.CM_IMediaPlayer

/**
 * A single stateless listener, so one instance can be shared. It only logs under the
 * VideoDetailActivity tag.
 */
internal object VideoPreparedLogger : CM_IMediaPlayer.OnVideoPreparedListener {
    override fun onVideoPrepared(iMediaPlayer: CM_IMediaPlayer?) {
        LogUtil.i("VideoDetailActivity", "OnVideoPrepared")
    }
}
