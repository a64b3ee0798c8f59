/*
 * Singleton media-player callback that only logs when a video finishes preparing.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.utils.LogUtil
import com.tencent.mediaplayer.CMIMediaPlayer

internal object VideoPreparedListener : CMIMediaPlayer.OnVideoPreparedListener {

    /**
     * The player argument is never read, so a null player changes nothing.
     */
    override fun onVideoPrepared(player: CMIMediaPlayer?) {

        LogUtil.log("VideoDetailActivity", "OnVideoPrepared")
    }
}
