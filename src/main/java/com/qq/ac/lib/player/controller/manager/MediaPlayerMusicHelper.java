/*
 * Plays a music track through PlayerHelper and tracks the position as startPosition plus
 * playingTime, so the track can be rewound or reloaded at that point. The constructor creates the
 * prepared, seek and completion listeners and then builds the player with them. Completion sets
 * isCompleted, and the next start reloads the source. The prepared listener then seeks to the
 * tracked position and starts playback again.
 */
package com.qq.ac.lib.player.controller.manager;

import android.content.Context;

import com.qq.ac.lib.player.controller.util.LogUtils;
import com.qq.ac.lib.player.controller.view.PlayerHelper;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;

public class MediaPlayerMusicHelper {
    public Context context;
    public PlayerHelper playerHelper;

    public String path;

    /**
     * Offset at which the track begins; every seek done by the prepared listener or removeTime,
     * and every reload, adds playingTime to it.
     */
    public int startPosition;

    /**
     * Elapsed time past startPosition, set by callers and clamped at 0 by removeTime.
     */
    public int playingTime;

    // Set when playback completes; the next start reloads the data source.
    public boolean isCompleted;

    public PlayerHelper.PreparedListener preparedListener;

    public PlayerHelper.SeekCompleteListener seekCompleteListener;

    public PlayerHelper.CompletionListener completeListener;

    public MediaPlayerMusicHelper(Context context) {
        this.startPosition = 0;
        this.playingTime = 0;
        this.isCompleted = false;
        this.preparedListener = new PlayerHelper.PreparedListener() {
            @Override
            public void onPrepared(ITVKMediaPlayer player) {
                // Every prepare seeks to the tracked position; after a completion the player is
                // also started and the flag cleared. Example: startPosition 1000 and playingTime
                // 2500 give a seek to 3500.
                MediaPlayerMusicHelper.this.playerHelper.seekTo(MediaPlayerMusicHelper.this.startPosition + MediaPlayerMusicHelper.this.playingTime);
                if (MediaPlayerMusicHelper.this.isCompleted) {
                    MediaPlayerMusicHelper.this.playerHelper.start();
                    MediaPlayerMusicHelper.this.isCompleted = false;
                }
            }
        };
        this.seekCompleteListener = () -> {
        };
        this.completeListener = () -> onComplete();
        this.context = context;
        // init runs last so the listeners created above exist when they are registered.
        init();
    }

    public final void init() {
        this.playerHelper = new PlayerHelper(this.context);
        this.playerHelper.init();
        this.playerHelper.setOnSeekCompleteListener(this.seekCompleteListener);
        this.playerHelper.setCompletionListener(this.completeListener);
        this.playerHelper.setPreparedListener(this.preparedListener);
    }

    public final void reload() {
        // Reuses the last path passed to setDataSource; before any such call the path is null.
        setDataSource(this.path, this.startPosition + this.playingTime);
    }

    public void setDataSource(String path, int start) {
        LogUtils.d("MediaPlayerMusicHelper", "setDataSource path = " + path + " start = " + start);
        this.path = path;
        this.playerHelper.setDataSource(path, start);
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        LogUtils.d("MediaPlayerMusicHelper", "setStartPosition start = " + this.startPosition);
    }

    public void setEndPosition(int end) {
        LogUtils.d("MediaPlayerMusicHelper", "setEndPosition end = " + end);
    }

    public void pause() {
        this.playerHelper.pause();
    }

    public void release() {
        LogUtils.d("MediaPlayerMusicHelper", "release");
        this.playerHelper.release();
    }

    public void seekTo(int progress) {
        LogUtils.d("MediaPlayerMusicHelper", "seekTo progress = " + progress);
        this.playerHelper.seekTo(progress);
    }

    public void start() {
        // After a completion the source is reloaded first; isCompleted stays true until the
        // prepared listener sees it, so that listener starts playback once more after seeking.
        if (this.isCompleted) {
            reload();
        }
        this.playerHelper.start();
    }

    private void onComplete() {
        this.isCompleted = true;
    }

    public void clear() {
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }

    public void setSpeed(float speed) {
        this.playerHelper.setPlaySpeed(speed);
    }

    public void removeTime(int deleteTime) {
        // Example: playingTime 3000 and deleteTime 5000 give -2000, clamped to 0, so the seek goes
        // back to startPosition.
        this.playingTime -= deleteTime;
        if (this.playingTime <= 0) {
            this.playingTime = 0;
        }
        seekTo(this.startPosition + this.playingTime);
        LogUtils.d("MediaPlayerMusicHelper", "setDeleteTime deleteTime = " + deleteTime + " mPlayingTime = " + this.playingTime);
    }
}
