/*
 * Wraps one feed player view and forwards each playback call to it. Get an instance with create(),
 * then call initPlayer before anything else: every other method reads the player field, which
 * stays null until initPlayer builds a TVKFeedPlayer.
 */
package com.qq.ac.lib.player.controller.manager;

import android.content.Context;
import android.view.View;

import com.qq.ac.lib.player.controller.view.IFeedView;
import com.qq.ac.lib.player.controller.view.TVKFeedPlayer;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

public class TVKFeedPlayerManager implements IPlayerManager {

    public IFeedView player;

    private TVKFeedPlayerManager() {
    }

    public static TVKFeedPlayerManager create() {
        return new TVKFeedPlayerManager();
    }

    public long getPlayPosition() {
        return player.getCurrentPosition();
    }

    public long getVideoDuration() {
        return player.getDuration();
    }

    /**
     * Returns the view's start time, not a buffered position.
     */
    public long getBufferPosition() {
        return player.getStartTime();
    }

    public View getControllerView() {
        return player.getVideoControllerView();
    }

    public void initPlayer(Context context) {
        player = new TVKFeedPlayer(context);
    }

    public boolean isPlayComplete() {
        return player.isComplete();
    }

    public boolean isVideoPlaying() {
        return player.isPlaying();
    }

    public void openVideo(Context context, TVKUserInfo mUserInfo, TVKPlayerVideoInfo mPlayerVideoInfo, String vid, long position, long paidViewTime) {
        player.play(context, mUserInfo, mPlayerVideoInfo, vid, position, paidViewTime);
    }

    public void pauseVideo() {
        player.pause();
    }

    /**
     * Same call as openVideo with an empty vid and a zero start position and paid view time.
     */
    public void openVideoDirect(Context context, TVKUserInfo mUserInfo, TVKPlayerVideoInfo mPlayerVideoInfo) {
        player.play(context, mUserInfo, mPlayerVideoInfo, "", 0, 0);
    }

    public void startVideo() {
        player.start();
    }

    public void stopVideo() {
        player.stop();
    }

    /**
     * Releases the view but keeps the reference, so any later call still reaches the released
     * player.
     */
    public void release() {
        player.release();
    }
}
