/*
 * Bridges a TVK media player's event callbacks to a video-reporting listener and to an optional
 * host callback. Each player event is logged and forwarded to the reporting listener first, and
 * only then are selected playback states mapped onto PlayerCallback methods. The class also
 * supplies player info to reporting, reading it from the callback and falling back to defaults
 * when the callback is absent.
 */
package shortvideo

import app.video.PlayStartParams
import com.qq.ac.android.utils.LogUtil
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import videoreport.PlayerParamsProvider

class ShortVideoPlayerListener(private val playerCallback: PlayerCallback?) : ITVKPlayerEventListener,
PlayerParamsProvider.PlayerInfoSource {

    private val tag = "ShortVideoEventListener"

    /**
     * PlayStartParams is built from this instance, which implements PlayerInfoSource through the
     * getters below.
     */
    private val eventListener = DTTVKEventListener.create(PlayStartParams(this))


    override fun onPlayerEvent(
        player: ITVKMediaPlayer?, event: ITVKPlayerEventListener.PlayerEvent?,
        params: ITVKPlayerEventListener.EventParams?
    ) {
        LogUtil.debug(tag, "onPlayerEvent: $event, flowId:${params?.flowId}")
        eventListener.onPlayerEvent(player, event, params)

        when (event) {
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_FIRST_VIDEO_FRAME_RENDERED -> {
                // When the first frame renders, a CGI_RECEIVED event is also sent to the reporting
                // listener with the same player and params, after the original event has already
                // been forwarded.
                eventListener.onPlayerEvent(
                    player,
                    ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_CGI_RECEIVED,
                    params
                )
            }
            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_PLAYING -> {
                playerCallback?.onPlay()
            }

            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_PAUSED -> {
                playerCallback?.onPause()
            }

            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_STOPED -> {
                playerCallback?.onStop()
            }

            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_ERROR -> {
                playerCallback?.onError()
            }

            ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_COMPLETE -> {
                playerCallback?.onComplete()
            }

            else -> {}
        }
    }

    override fun getUnlockType(): String? {
        // Returns "free" when there is no callback or when it returns a null charge type.
        return (playerCallback?.getChargeType() ?: "free")
    }

    override fun getPayType(): Int {
        // The reported pay type is the callback's current index, or 0 without a callback.
        return playerCallback?.getCurrentIndex() ?: 0
    }

    override fun getFmlVid(): String? {
        return playerCallback?.getVideoId()
    }

    override fun getVid(): String? {
        // The vid getter returns the video title, while getFmlVid returns the video id.
        return playerCallback?.getVideoTitle()
    }

    override fun getVideoInfo(): TVKNetVideoInfo? {
        return null
    }

    /**
     * Playback hooks match the player events handled above; onComplete, getCurrentIndex and
     * getChargeType have defaults, so implementers may omit them.
     */
    interface PlayerCallback {
        fun onPlay()
        fun onComplete() {}
        fun onPause()
        fun onStop()
        fun onError()

        fun getVideoId(): String?
        fun getCurrentIndex(): Int = 0
        fun getVideoTitle(): String?
        fun getChargeType(): String? = "free"
    }
}
