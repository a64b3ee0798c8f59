/*
 * Contract for an auto-play video controller started for an Activity: start, stop, load, play from
 * a position, optionally full screen, and pause, plus receiving a vertical position and reporting
 * playback position, playing state, view and saved state.
 */
package player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qq.ac.android.bean.AutoPlayBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AutoPlayController {
    void start(@NotNull Activity activity, @NotNull String fromPage);
    void stop();
    void setXYaxis(int positionY);
    void play(@Nullable AutoPlayBean.Player player, long startPosition, boolean isFull);

    @NotNull
    View getVideoView();
    void loadVideo(@NotNull String videoId);
    void pauseVideo();
    long getCurrentPosition();

    @Nullable
    Bundle getSaveState();

    boolean isPlaying();
}
