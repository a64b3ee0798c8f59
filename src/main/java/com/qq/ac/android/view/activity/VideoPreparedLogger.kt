/*
 * A stateless singleton listener that only writes an info log line when the media player reports a
 * prepared video.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.utils.LogUtil
import com.tencent.mediaplayer.CMIMediaPlayer

internal object VideoPreparedLogger : CMIMediaPlayer.OnVideoPreparedListener {
    override fun onVideoPrepared(iMediaPlayer: CMIMediaPlayer?) {
        LogUtil.i("VideoDetailActivity", "OnVideoPrepared")
    }
}
