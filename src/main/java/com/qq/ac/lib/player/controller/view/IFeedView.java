/*
 * Defines a feed video player's contract: playback control, state and position queries, mute
 * handling, release, and two ways to start playback, from a URL or from player user and video
 * info, plus preloading.
 */
package com.qq.ac.lib.player.controller.view;

import android.content.Context;
import android.view.View;

import com.qq.ac.lib.player.controller.callback.IMuteChangeCallback;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

public interface IFeedView {
    public void setAutoPlay(boolean auto);
    public void start();
    public void pause();
    public void stop();

    public long getDuration();
    public long getCurrentPosition();
    public boolean isPlaying();
    public boolean isComplete();

    public void open(Context context, String videoUrl, String title, String coverUrl, long position);

    public View getVideoControllerView();

    public void setMuteChangeCallback(IMuteChangeCallback callback);

    public void setMute(boolean mute);

    public void release();

    /**
     * Returns a boxed Long, so null is a possible result that callers must handle.
     */
    public Long getSavedPosition();

    /**
     * Unlike open, this takes player user and video info objects together with a definition, a
     * file size and a start position.
     */
    public void play(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, long fileSize, long playStartPos);

    public void preloadVideo(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    /**
     * When playback last began rendering (a wall-clock time), boxed like getSavedPosition.
     */
    public Long getStartTime();
}
