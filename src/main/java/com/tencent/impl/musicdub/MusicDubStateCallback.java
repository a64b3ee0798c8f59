/*
 * Receives playback state changes as MUSIC_DUB_STATE_PLAY or MUSIC_DUB_STATE_NO_PLAY through
 * onPlay.
 */
package com.tencent.impl.musicdub;

public interface MusicDubStateCallback {

    /**
     * 音乐播放状态
     */
    public static final int MUSIC_DUB_STATE_PLAY = 0 ;
    /**
     * 音乐停止播放状态
     */
    public static final int MUSIC_DUB_STATE_NO_PLAY = 1;

    void onPlay(int state);
}
