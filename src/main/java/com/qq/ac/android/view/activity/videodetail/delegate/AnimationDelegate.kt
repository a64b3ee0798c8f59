/*
 * Declares playback callbacks for a video detail screen: player events, a check on whether play
 * may start, episode switching and lifecycle hooks, several with default bodies.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import com.qq.ac.android.bean.AnimationInfo

interface AnimationDelegate {
    fun onPlayEnd()
    fun onPlayStop()
    fun onPlayPrepared()
    /**
     * Returns false unless an implementer overrides it.
     */
    fun isPlayInterceptable(): Boolean = false
    fun checkPlayAllowed(upList: AnimationInfo?, seasonInfo: AnimationInfo.Cartoon?, videoItem: AnimationInfo.CartoonItem?, playDuration: Long, forcePlay: Boolean): Boolean
    fun onCartoonIdChanged(cartoonId: String?) {}
    /**
     * Callers that omit forcePlay pass true.
     */
    fun playEpisode(seasonId:String,videoItem: AnimationInfo.CartoonItem?,playDuration: Long, autoPlay: Boolean,forcePlay: Boolean = true) {}
    fun onCreate() {}
    fun onResume() {}
    fun onDestroy() {}
}
