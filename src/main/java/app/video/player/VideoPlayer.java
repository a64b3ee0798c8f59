/*
 * Contract for a video player: play takes a context, cover URL, video URL, title and seek
 * position, then start, pause, stop and release control it, with queries for duration, position,
 * buffering, completion and mute callbacks.
 */
package app.video.player;

import android.content.Context;
import android.view.View;

import app.webbridge.MuteCallback;

public interface VideoPlayer {
    void play(Context context, String coverUrl, String videoUrl, String title, long seek);

    void start();

    void pause();

    void stop();

    void release();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void setXYaxis(int XYaxis);

    void setLooping(boolean looping);

    void setMute(boolean mute);

    boolean isPausing();

    View getVideoControllerView();

    void setMuteChangeCallback(MuteCallback callback);

    Long getBufferedPosition();

    boolean isComplete();
}
