package com.qq.ac.lib.player.controller.view;

import android.content.Context;
import android.view.View;

import com.qq.ac.lib.player.controller.callback.IMuteChangeCallback;

/**
 * Contract for a feed video view: open, then start, pause or stop, and release to end.
 */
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
     * Boxed Long, so callers must handle a null result rather than assume zero.
     */
    public Long getSavedPosition();
}
