/*
 * Stand-in for the video player SDK's player event listener (not served by any registry; the
 * player is a host that is not rebuilt).
 */
package com.tencent.qqlive.tvkplayer.api;

public interface ITVKPlayerEventListener {
    enum PlayerEvent {
        PLAYER_EVENT_CGI_RECEIVED,
        PLAYER_EVENT_FIRST_VIDEO_FRAME_RENDERED,
        PLAYER_EVENT_VIDEO_PLAYING,
        PLAYER_EVENT_VIDEO_PAUSED,
        PLAYER_EVENT_VIDEO_STOPED,
        PLAYER_EVENT_VIDEO_ERROR,
        PLAYER_EVENT_VIDEO_COMPLETE
    }

    class EventParams {
        public String flowId;

        public EventParams(String flowId) {
            this.flowId = flowId;
        }
    }

    void onPlayerEvent(ITVKMediaPlayer player, PlayerEvent event, EventParams params);
}
