/*
 * Wraps a VideoPlayer for feed playback and passes playback, state, mute and layout calls straight
 * to it. The preload methods go to a ShortVideoPreloader chosen by an integer key, not to the
 * player. The player exists only after createPlayer, so that call must come first; until then,
 * every method that touches the player throws NullPointerException.
 */
package app.player.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.ac.lib.player.controller.view.FeedPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener;

import app.webbridge.MuteCallback;

import app.video.player.VideoPlayer;

public class FeedPlayerController {
    /**
     * Null until createPlayer runs; each call to createPlayer assigns a new FeedPlayer here.
     */
    VideoPlayer player;

    private FeedPlayerController() {
    }

    /**
     * Instances come only from this factory, and the private constructor leaves the player unset.
     */
    public static FeedPlayerController create() {
        return new FeedPlayerController();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    public View getControllerView() {
        return player.getVideoControllerView();
    }

    public void createPlayer(Context context) {
        player = new FeedPlayer(context);
    }

    public boolean isComplete() {
        return player.isComplete();
    }

    public boolean isPausing() {
        return player.isPausing();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void openVideo(Context context, String vid, String referer, String req, long seekPlay) {
        player.play(context, vid, referer, req, seekPlay);
    }

    public void pause() {
        player.pause();
    }

    /**
     * The preloader is looked up by hashCode, so this works before createPlayer and shares state
     * with every caller that passes the same key.
     */
    public void preloadVideo(Activity activity, int hashCode, String channel, String vid) {
        ShortVideoPreloader.getInstance(hashCode).preloadVideo(activity, channel, vid);
    }

    public void release() {
        player.release();
    }

    public void clearPreload(int hashCode) {
        ShortVideoPreloader.getInstance(hashCode).release();
    }

    public void setMute(boolean value) {
        player.setMute(value);
    }

    public void setMuteChangeCallback(MuteCallback callback) {
        player.setMuteChangeCallback(callback);
    }

    public void setPlayerEventListener(ITVKPlayerEventListener listener) {
        // The event listener exists only on FeedPlayer, so the call is ignored for any other
        // VideoPlayer held in the field.
        if (player instanceof FeedPlayer) {
            FeedPlayer fp = (FeedPlayer) player;
            fp.setPlayerEventListener(listener);
        }
    }

    public void setXYaxis(int xyAixs) {
        player.setXYaxis(xyAixs);
    }

    /**
     * Passes the flag to setLooping, so it decides whether playback starts again at the end.
     */
    public void setAutoPlay(boolean loop) {
        player.setLooping(loop);
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void stopPreloadVideo(int hashCode, String path) {
        ShortVideoPreloader.getInstance(hashCode).stopPreload(path);
    }
}
