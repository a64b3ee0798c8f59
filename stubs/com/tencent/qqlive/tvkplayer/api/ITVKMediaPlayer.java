/*
 * Stand-in for the video player SDK's player (not served by any registry; the player is a host
 * that is not rebuilt). See TVKSDKMgr for what the stand-in player does.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;
import android.os.ParcelFileDescriptor;

/**
 * Sets the player contract the app codes against: open by vid, URL or file descriptor, drive
 * playback with start, pause, seek and stop, read position and length, and register callbacks
 * through the nested listener interfaces and the event listener.
 */
public interface ITVKMediaPlayer {
    interface OnCompletionListener {
        void onCompletion(ITVKMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(ITVKMediaPlayer player, int errorType, int errorCode, int detailCode, String message, Object info);
    }

    interface OnInfoListener {
        boolean onInfo(ITVKMediaPlayer player, int what, Object extra);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(ITVKMediaPlayer player, TVKNetVideoInfo info);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ITVKMediaPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITVKMediaPlayer player);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(ITVKMediaPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITVKMediaPlayer player, int width, int height);
    }

    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition,
            long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, String fileId, long startPosition, long skipEndPosition,
            TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPosition, long skipEndPosition);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    void seekToAccuratePos(int position);

    boolean isPlaying();

    boolean isPausing();

    boolean isContinuePlaying();

    long getCurrentPosition();

    long getDuration();

    void setOutputMute(boolean mute);

    boolean getOutputMute();

    void setLoopback(boolean loopback);

    void setPlaySpeedRatio(float ratio);

    void setXYaxis(int type);

    void switchDefinition(String definition);

    void updateUserInfo(TVKUserInfo userInfo);

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    void onRealTimeInfoChange(int infoKey, Object infoValue);

    TVKNetVideoInfo getCurNetVideoInfo();

    void addPlayerEventListener(ITVKPlayerEventListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
}
