/*
 * Contract for a video player: playing a video by id and URL from a start position, start, pause,
 * stop and release, mute with a change callback, auto-play, and queries for play state, position,
 * duration and id.
 */
package video;

import app.webbridge.MuteCallback;

import android.content.Context;
import android.view.View;

public interface VideoPlayer {

    void release();

    void setMute(boolean isMute);

    View getVideoControllerView();

    boolean isPlaying();

    boolean isPausing();

    void start();

    void pause();

    boolean isComplete();

    long getCurrentPosition();

    long getDuration();

    Long getVideoId();

    void playVideo(Context context, String videoId, String url, String title, long currentPosition);

    void setAutoPlay(boolean isAutoPlay);

    void setMuteChangeCallback(MuteCallback muteChangeCallback);

    void stop();

    void setXYaxis(int positionY);
}
