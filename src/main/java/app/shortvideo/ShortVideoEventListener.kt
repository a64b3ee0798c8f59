/*
 * Bridges player events to a reporting listener and to an optional ShortVideoProvider. It passes
 * itself, through StartParamsFormatter, as the source the reporting listener reads, so those
 * getters pull live values from the provider. onPlayerEvent forwards each event for reporting
 * first, then maps playback state events to provider callbacks.
 */
package app.shortvideo

import app.player.params.StartParamsFormatter
import videoreport.PlayerParamsProvider.PlayerInfoSource
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener.EventParams
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener.PlayerEvent
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo

class ShortVideoEventListener(
    private val provider: ShortVideoProvider?
) : ITVKPlayerEventListener, PlayerInfoSource {

    private val tag = "ShortVideoEventListener"

    /**
     * The reporting listener reads its data from this object's getters through
     * StartParamsFormatter.
     */
    private val dtEventListener: DTTVKEventListener =
        DTTVKEventListener.create(StartParamsFormatter(this))

    /**
     * Each getter forwards to the provider and yields null, or 0 for getPayType, when no provider
     * is set.
     */
    override fun getUnlockType(): String? = provider?.getVideoId()

    override fun getPayType(): Int = provider?.getProgress() ?: 0

    override fun getFmlVid(): String? = provider?.getCoverUrl()

    override fun getVid(): String? = provider?.getTitle()

    override fun getVideoInfo(): TVKNetVideoInfo? = provider?.getNetVideoInfo()

    override fun onPlayerEvent(
        iTVKMediaPlayer: ITVKMediaPlayer?,
        playerEvent: PlayerEvent?,
        eventParams: EventParams?
    ) {
        LogUtil.debug(tag, "onPlayerEvent: $playerEvent, flowId:${eventParams?.flowId}")
        // This is sent before the when, so reporting sees every event; a first rendered frame is
        // then reported a second time as PLAYER_EVENT_CGI_RECEIVED.
        dtEventListener.onPlayerEvent(iTVKMediaPlayer, playerEvent, eventParams)
        when (playerEvent) {
            PlayerEvent.PLAYER_EVENT_FIRST_VIDEO_FRAME_RENDERED -> {
                dtEventListener.onPlayerEvent(
                    iTVKMediaPlayer,
                    PlayerEvent.PLAYER_EVENT_CGI_RECEIVED,
                    eventParams
                )
            }
            // Only these five events reach the provider; a null provider or any other event does
            // nothing.
            PlayerEvent.PLAYER_EVENT_VIDEO_PLAYING -> {
                provider?.onPlay()
            }
            PlayerEvent.PLAYER_EVENT_VIDEO_PAUSED -> {
                provider?.onPause()
            }
            PlayerEvent.PLAYER_EVENT_VIDEO_STOPED -> {
                provider?.onStop()
            }
            PlayerEvent.PLAYER_EVENT_VIDEO_ERROR -> {
                provider?.onError()
            }
            PlayerEvent.PLAYER_EVENT_VIDEO_COMPLETE -> {
                provider?.onComplete()
            }
            else -> {
            }
        }
    }

    /**
     * Implementers must supply the five playback callbacks. The getters default to null or 0, and
     * bindVideo and release default to no-ops that this class never calls.
     */
    interface ShortVideoProvider {
        fun getVideoId(): String? = null
        fun getProgress(): Int = 0
        fun getCoverUrl(): String? = null
        fun getTitle(): String? = null
        fun getNetVideoInfo(): TVKNetVideoInfo? = null
        fun bindVideo(data: ShortVideoInfo, refExposure: String?) {}
        fun release() {}
        fun onPlay()
        fun onPause()
        fun onStop()
        fun onError()
        fun onComplete()
    }
}
