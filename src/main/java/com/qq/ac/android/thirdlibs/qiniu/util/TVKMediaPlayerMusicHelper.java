/*
 * Plays a local audio file through a TVKPlayerHelper from a position kept as startPosition +
 * playingTime. setDataSource opens the file read-only and hands the descriptor to the player. The
 * prepared callback then seeks to that combined position and starts playback if a play is pending.
 * Finishing sets pendingPlay, so the next startPlayback reopens the file at the stored offset.
 * Callers keep playingTime current through setPlayingTime and cutTime.
 */
package com.qq.ac.android.thirdlibs.qiniu.util;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.lib.player.controller.view.TVKPlayerHelper;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;

import java.io.File;

public class TVKMediaPlayerMusicHelper {

    public TVKPlayerHelper player;
    public Context context;                                            // 场景
    public String path;                                                // 路径
    public int startPosition = 0;                                      // 开始位置s
    public int playingTime = 0;                                        // 播放时长
    /**
     * Set by the completion callback and cleared by the prepared callback once it restarts
     * playback.
     */
    public boolean pendingPlay = false;

    public TVKMediaPlayerMusicHelper(Context context) {

        this.context = context;
        // The player and its listeners exist before any data source is set, so the first prepare
        // is already handled.
        initPlayer();
    }

    public final void initPlayer() {
        player = new TVKPlayerHelper(context);
        player.initVideoView();
        // 定位播完成回调
        player.setOnSeekCompleteListener2(seekCompleteListener);
        // 播放完成回调
        player.setOnCompletionListener2(completionListener);
        // 视频准备回调
        player.setOnVideoPreparedListener2(videoPreparedListener);
    }

    public void pausePlayback() {

        player.pausePlayer();
    }

    public void release() {
        LogUtil.log("TVKMediaPlayerMusicHelper", "release");
        player.release();
    }

    public final void reloadDataSource() {
        // Example: startPosition 5000 and playingTime 2000 reopen the file at 7000.
        setDataSource(path, startPosition + playingTime);
    }

    public void seekTo(int progress) {
        LogUtil.log("TVKMediaPlayerMusicHelper", "seekTo progress = " + progress);
        player.seekTo(progress);
    }

    public void setDataSource(String path, long startTime) {
        LogUtil.log("TVKMediaPlayerMusicHelper", "setDataSource path = "  + path + " start = " + startTime);
        try {
            this.path = path;
            // A failure here, such as a missing file, is printed and swallowed, but path has
            // already been updated.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            player.openByPfd(context, descriptor, startTime, 0);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void cutTime(int deleteTime) {
        // Example: playingTime 3000 with deleteTime 5000 gives -2000, clamped to 0, so the seek
        // goes to startPosition.
        playingTime -= deleteTime;
        if (playingTime <= 0) {
            playingTime = 0;
        }
        seekTo(startPosition + playingTime);
        LogUtil.log("TVKMediaPlayerMusicHelper", "setDeleteTime deleteTime = "  + deleteTime + " mPlayingTime = " + playingTime);
    }

    public void setEndPosition(int endPosition) {
        // Only logs; no end position is stored or applied.
        LogUtil.log("TVKMediaPlayerMusicHelper", "setEndPosition end = "  + endPosition);
    }

    public void setSpeed(float speed) {
        player.setPlaySpeedRatio2(speed);
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }

    public void setStartPosition(int startPosition) {

        this.startPosition = startPosition;
        LogUtil.log("TVKMediaPlayerMusicHelper", "setStartPosition start = " + startPosition);
    }

    public void startPlayback() {
        // After a completion the file is reopened first. startPlay is still called right away, and
        // the prepared callback also starts playback.
        if (pendingPlay) {
            reloadDataSource();
        }
        player.startPlay();
    }

    public ITVKMediaPlayer.OnVideoPreparedListener videoPreparedListener = new ITVKMediaPlayer.OnVideoPreparedListener() {
        @Override
        public void onVideoPrepared(ITVKMediaPlayer mediaPlayer) {
            LogUtil.log("TVKMediaPlayerMusicHelper", "onVideoPrepared getCurrentPosition =" + mediaPlayer.getCurrentPosition()
                + " mStartPosition + mPlayingTime = " + (startPosition + playingTime));
            // Seeks on every prepare, even though setDataSource already passed a start time to the
            // player.
            player.seekTo(startPosition + playingTime);
            if (pendingPlay) {
                player.startPlay();
                pendingPlay = false;
            }
        }
    };

    public ITVKMediaPlayer.OnSeekCompleteListener seekCompleteListener = new ITVKMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(ITVKMediaPlayer mediaPlayer) {
            LogUtil.log("TVKMediaPlayerMusicHelper", "onSeekComplete getCurrentPosition =" + mediaPlayer.getCurrentPosition());

        }
    };

    public ITVKMediaPlayer.OnCompletionListener completionListener = new ITVKMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(ITVKMediaPlayer mediaPlayer) {
            // Only marks the state; playback resumes on the next startPlayback call.
            pendingPlay = true;
            LogUtil.log("TVKMediaPlayerMusicHelper", "onCompletion  getCurrentPosition =" + mediaPlayer.getCurrentPosition());
        }
    };

    public void clear() {
    }
}
