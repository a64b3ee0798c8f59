/*
 * Embeds a player view in a feed item, starting muted and auto-playing, with a loading spinner, a
 * full-screen button, a mute toggle, a progress bar and a remaining-time label. Player info states
 * are posted to the UI thread, where they switch between the loading indicator and the controls,
 * start a one-second tick that refreshes the bar and the remaining time, and mark completion. play
 * stops the current media, reapplies the stored mute flag and opens the new video, and the
 * prepared callback then starts it. A volume-change broadcast, registered while the view is
 * attached, unmutes playback.
 */
package com.qq.ac.lib.player.controller.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener;

import app.media.MediaUtils;
import app.video.player.VideoPlayer;

import app.webbridge.MuteCallback;
import app.webbridge.VolumeChangeListener;

import playerres.DrawableIds;
import playerres.LayoutIds;
import playerres.PlayerIds;

public class FeedPlayer extends FrameLayout implements VideoPlayer {
    private View controllerView;
    private View fullScreenView;
    private View muteFrame;
    private ProgressBar loadingView;
    private PlayerHelper playerHelper;
    private TextView durationView;
    private ImageView muteButton;
    private ProgressBar progressBar;
    private MuteCallback muteCallback;
    private Handler tickHandler;
    /**
     * Holds the last value passed to setMute, so true means muted; applyMuteState reapplies it on
     * each play.
     */
    private boolean volumeOn = true;
    /**
     * Wall-clock ms of the last start call or state-2 event; getBufferedPosition returns it.
     */
    private long lastShowTime = 0L;
    /**
     * Set by state 3 and cleared by state 2.
     */
    private boolean complete = false;
    /**
     * Set by setLooping; showControlViews shows the full-screen view only while it is true.
     */
    private boolean controlsShown = true;
    /**
     * Any volume change unmutes playback.
     */
    private final FeedPlayer.VolumeReceiver volumeReceiver = new VolumeReceiver(() -> {
        this.unmuteOnPrepared();
    });

    public FeedPlayer(Context context) {
        super(context);
        this.initView();
    }

    private void hideControlViews() {
        this.fullScreenView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.muteFrame.setVisibility(View.GONE);
    }

    private void hideDuration() {
        this.durationView.setVisibility(View.GONE);
    }

    private void onPlayerPrepared(ITVKMediaPlayer player) {
        this.playerHelper.start();
    }

    private void unmuteOnPrepared() {
        this.setMute(false);
    }

    private void showLoading() {
        this.showLoadingIndicator();
    }

    /**
     * Dropping the handler makes the tick's own null check stop rescheduling.
     */
    private synchronized void stopProgressUpdates() {
        if (this.tickHandler != null) {
            this.tickHandler.removeMessages(0);
            this.tickHandler = null;
        }
    }

    private void applyMuteState() {
        this.playerHelper.setAutoPlay(true);
        this.setMute(this.volumeOn);
    }

    /**
     * Runs for both state 1 and state 2, so the handler is created once and the bar resets to 0 on
     * each of these events.
     */
    private synchronized void startProgressUpdates() {
        this.initProgressHandler();
        this.progressBar.setVisibility(View.VISIBLE);
        this.durationView.setVisibility(View.VISIBLE);
        this.durationView.setText(MediaUtils.formatDuration(
                (float)this.playerHelper.getTotalDuration() * 1.0F / 1000.0F));
        this.progressBar.setMax((int)this.playerHelper.getTotalDuration());
        this.progressBar.setProgress(0);
        if (this.tickHandler != null) {
            this.tickHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    private void showControlViews() {
        if (this.controlsShown) {
            this.fullScreenView.setVisibility(View.VISIBLE);
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.muteFrame.setVisibility(View.VISIBLE);
    }

    /**
     * hideControlViews is posted, so the controls are hidden after this call returns, while
     * loading is shown.
     */
    private void showLoadingIndicator() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.hideControlViewsLater();
    }

    private PlayerHelper.InfoListener getIInfo() {
        return state -> {
            this.postStateChange(state);
        };
    }

    private void initProgressHandler() {
        if (this.tickHandler != null) {
            return;
        }
        // Updates the progress bar and the remaining time once per second.
        this.tickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                int pos = (int)FeedPlayer.this.playerHelper.getPosition();
                FeedPlayer.this.progressBar.setMax((int)FeedPlayer.this.playerHelper.getTotalDuration());
                FeedPlayer.this.progressBar.setProgress(pos);
                // Shows the remaining time: duration 60000 and position 15000 give 45 s.
                FeedPlayer.this.durationView.setText(
                        MediaUtils.formatDuration(((float)FeedPlayer.this.playerHelper.getTotalDuration()
                                * 1.0F - (float)FeedPlayer.this.playerHelper.getPosition()
                                * 1.0F) / 1000.0F));
                // The null check lets stopProgressUpdates end the loop.
                if (FeedPlayer.this.tickHandler != null) {
                    FeedPlayer.this.tickHandler.sendEmptyMessageDelayed(0, 1000L);
                }
            }
        };
    }

    private void bindViews() {
        this.muteButton = (ImageView)this.findViewById(PlayerIds.mute);
        this.fullScreenView = this.findViewById(PlayerIds.full_screen);
        this.muteFrame = this.findViewById(PlayerIds.mute_frame);
        this.durationView = (TextView)this.findViewById(PlayerIds.duration);
        this.progressBar = (ProgressBar)this.findViewById(PlayerIds.progress1);
        this.loadingView = (ProgressBar)this.findViewById(PlayerIds.loading);
        // The view starts in the loading state and stays there until the first info state arrives.
        this.showLoadingIndicator();
        this.muteFrame.setOnClickListener((view) -> {
            this.toggleMute(view);
        });
    }

    private void hideControlViewsLater() {
        this.fullScreenView.post(() -> {
            this.hideControlViews();
        });
    }

    private void hideDurationLater() {
        this.durationView.post(() -> {
            this.hideDuration();
        });
    }

    private void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
        this.showControlViews();
    }

    private void initView() {
        LayoutInflater.from(this.getContext()).inflate(LayoutIds.tvk_feed_controller, this);
        this.setupPlayer(this.getContext());
    }

    private void setupPlayer(Context context) {
        this.playerHelper = new PlayerHelper(context);
        this.playerHelper.setMode(2);
        this.playerHelper.setOrientation(1);
        this.playerHelper.init();
        this.playerHelper.setMuted(true);
        this.playerHelper.setAutoPlay(true);
        this.playerHelper.setPreparedCallback((player) -> {
            this.onPlayerPrepared(player);
        });
        this.playerHelper.setInfoListener(this.getIInfo());
        // -1 is MATCH_PARENT for both sides, so the player view fills the frame at index 0,
        // beneath the inflated controls.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        this.controllerView = (View)this.playerHelper.getView();
        this.controllerView.setBackgroundColor(0);
        this.addView(this.controllerView, 0, params);
        this.bindViews();
    }

    private void toggleMute(View view) {
        this.setMute(!this.playerHelper.isMuted());
    }

    private void onHideDurationTimeout() {
        this.hideDurationLater();
    }

    private void onPlayerStateChanged(int state) {
        // State 0 shows loading. State 1 hides it and starts ticks. State 2 does the same, shows
        // the remaining time for 3 s, records the time and clears complete. State 3 marks
        // complete.
        if (state == 0) {
            this.showLoadingIndicator();
        } else if (state == 1) {
            this.hideLoading();
            this.startProgressUpdates();
        } else if (state == 2) {
            this.hideLoading();
            this.durationView.setVisibility(View.VISIBLE);
            this.startProgressUpdates();
            this.postDelayed(() -> {
                this.onHideDurationTimeout();
            }, 3000L);
            this.lastShowTime = System.currentTimeMillis();
            this.complete = false;
        } else if (state == 3) {
            this.complete = true;
        }
    }

    private void postStateChange(int state) {
        this.post(() -> {
            this.onPlayerStateChanged(state);
        });
    }

    @Override
    public View getVideoControllerView() {
        return this;
    }

    @Override
    public void play(Context context, String vid, String vUrl, String extra, long startPos) {
        // Order: the duration hide is posted, the spinner shows, the current media stops, the
        // stored mute flag and auto-play are reapplied, and then the new video opens at startPos.
        this.hideDurationLater();
        this.showLoading();
        this.stop();
        this.applyMuteState();
        this.playerHelper.openVideoNoProps(vid, vUrl, "fhd", startPos);
    }

    @Override
    public Long getBufferedPosition() {
        return this.lastShowTime;
    }

    @Override
    public void setLooping(boolean enabled) {
        if (enabled) {
            this.fullScreenView.setVisibility(View.VISIBLE);
        } else {
            this.fullScreenView.setVisibility(View.GONE);
        }
        // Recorded so that later showControlViews calls keep the full-screen view in the same
        // state.
        this.controlsShown = enabled;
    }

    @Override
    public long getCurrentPosition() {
        return this.playerHelper.getPosition();
    }

    @Override
    public long getDuration() {
        return this.playerHelper.getTotalDuration();
    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public boolean isPausing() {
        return this.playerHelper.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return this.playerHelper.isPlaying();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so volume changes unmute only while the view
        // is in a window.
        ReceiverMonitor.registerReceiver(this.getContext(), this.volumeReceiver,
                new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReceiverMonitor.unregisterReceiver(this.getContext(), this.volumeReceiver);
    }

    @Override
    public void pause() {
        this.playerHelper.pause();
    }

    @Override
    public void release() {
        // After release the player view is removed from this frame and ticking stops.
        this.playerHelper.release();
        this.removeView(this.controllerView);
        this.stopProgressUpdates();
    }

    @Override
    public void setMute(boolean mute) {
        int iconRes;
        if (mute) {
            iconRes = DrawableIds.mute;
        } else {
            iconRes = DrawableIds.voice;
        }
        this.muteButton.setImageResource(iconRes);
        this.playerHelper.setMuted(mute);
        // Stored so that the next play reapplies the same mute state.
        this.volumeOn = mute;
        if (this.muteCallback != null) {
            this.muteCallback.onMuteChanged(mute);
        }
    }

    @Override
    public void setMuteChangeCallback(MuteCallback callback) {
        this.muteCallback = callback;
    }

    public void setPlayerEventListener(ITVKPlayerEventListener listener) {
        // There is no queue here: the player must already exist.
        this.playerHelper.getPlayer().addPlayerEventListener(listener);
    }

    @Override
    public void setXYaxis(int axis) {
        this.playerHelper.setOrientation(axis);
    }

    @Override
    public void start() {
        this.lastShowTime = System.currentTimeMillis();
        this.playerHelper.start();
    }

    @Override
    public void stop() {
        this.playerHelper.stop();
        // Hiding the controls is posted, so it runs after stop returns.
        this.hideControlViewsLater();
    }

    public FeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public FeedPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * Calls the callback only for the volume-changed action and ignores all other intents.
     */
    private static class VolumeReceiver extends BroadcastReceiver {
        private VolumeChangeListener callback;

        VolumeReceiver(VolumeChangeListener callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                this.callback.onVolumeChange();
            }
        }
    }
}
