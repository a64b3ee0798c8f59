/*
 * Listener that only writes a log line under the VideoDetailActivity tag when a media player
 * reports its video prepared.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.utils.LogUtil
import com.tencent.mediaplayer.CMIMediaPlayer

private object VideoDetailPreparedListener: CMIMediaPlayer.OnVideoPreparedListener{
    override fun onVideoPrepared(cm_IMediaPlayer: CMIMediaPlayer?) {
        LogUtil.log("VideoDetailActivity", "OnVideoPrepared")
    }
}
