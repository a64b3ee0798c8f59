/*
 * Callers get an instance from newInstance and call initPlayer with a Context before any playback
 * call; preload, cancel and releasePreload do not touch the player.
 */
package com.qq.ac.lib.player.controller.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.ac.lib.player.controller.callback.IMuteChangeCallback;
import com.qq.ac.lib.player.controller.view.FeedPlayer;

import app.video.player.VideoPlayer;

/**
 * Thin wrapper: playback calls go to a VideoPlayer (the FeedPlayer), and preload calls go to the
 * PlayerPreloadManager for the given id.
 */
public class FeedPlayerManager implements IPlayerManager {
    /**
     * Null until initPlayer runs; every playback method dereferences it, so calling one first
     * throws NullPointerException.
     */
    public VideoPlayer feedView;

    private FeedPlayerManager() {
    }

    /**
     * The constructor is private, so instances come only from here; each call returns a new
     * manager with no player yet.
     */
    public static FeedPlayerManager newInstance() {
        return new FeedPlayerManager();
    }

    public long getCurrentPosition() {
        return this.feedView.getCurrentPosition();
    }

    public long getDuration() {
        return this.feedView.getDuration();
    }

    public long getBufferedPosition() {
        return this.feedView.getBufferedPosition();
    }

    public View getVideoControllerView() {
        return this.feedView.getVideoControllerView();
    }

    public void initPlayer(Context context) {
        this.feedView = new FeedPlayer(context);
    }

    public boolean isComplete() {
        return this.feedView.isComplete();
    }

    public boolean isPlaying() {
        return this.feedView.isPlaying();
    }

    public void startPlay(Context context, String vid, String url, String coverUrl, long position) {
        this.feedView.play(context, vid, url, coverUrl, position);
    }

    public void pause() {
        this.feedView.pause();
    }

    public void preload(Activity activity, int id, String vid, String definition) {
        // getInstance creates and registers a preload manager for an id seen for the first time,
        // so preload, cancel and release calls that share an id act on the same queue.
        PlayerPreloadManager.getInstance(id).preload(activity, vid, definition);
    }

    public void release() {
        this.feedView.release();
    }

    public void releasePreload(int id) {
        PlayerPreloadManager.getInstance(id).release();
    }

    public void setMute(boolean mute) {
        this.feedView.setMute(mute);
    }

    public void setMuteChangeCallback(IMuteChangeCallback muteChangeCallback) {
        // The callback is adapted through a method reference, so the player's mute changes reach
        // its onMuteChange.
        this.feedView.setMuteChangeCallback(muteChangeCallback::onMuteChange);
    }

    public void setControllerVisible(boolean visible) {
        this.feedView.setLooping(visible);
    }

    public void start() {
        this.feedView.start();
    }

    public void stop() {
        this.feedView.stop();
    }

    public void cancelPreload(int id, String vid) {
        // Only a vid with a recorded task id is stopped; PlayerPreloadManager ignores any other
        // vid.
        PlayerPreloadManager.getInstance(id).stopPreload(vid);
    }
}
