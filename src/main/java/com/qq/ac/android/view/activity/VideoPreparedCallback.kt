/*
 * A listener for the player's video-prepared event that takes no action.
 */
package com.qq.ac.android.view.activity

import com.tencent.mediaplayer.CMIMediaPlayer

class VideoPreparedCallback : CMIMediaPlayer.OnVideoPreparedListener {
    override fun onVideoPrepared(mp: CMIMediaPlayer?) {}
}
