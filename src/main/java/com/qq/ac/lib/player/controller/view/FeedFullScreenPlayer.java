/*
 * Wraps a player view in a full-screen frame and drives a progress area that the caller supplies:
 * a main seek bar, a secondary seek bar and two time labels. openMedia resets the helper, sets the
 * prepare and info callbacks, and opens either a vid or an http/mp4 URL. The prepared callback
 * starts playback, and the render-start info event resets the progress views and starts a
 * one-second main-looper tick. The tick and the seek listener share currentPosition and
 * playOffset: the progress UI shows positions relative to playOffset, while the player is always
 * sought with absolute positions.
 */
package com.qq.ac.lib.player.controller.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.lifecycle.LifecycleFragment;
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;

import app.log.LogsManager;
import app.media.MediaUtils;
import app.media.PlayerLog;
import app.player.sdk.VideoUserInfo2;

import playerres.DrawableIds;
import playerres.LayoutIds;
import playerres.PlayerIds;

public class FeedFullScreenPlayer extends FrameLayout {
    private String vid = "";
    private PlayerHelper playerHelper;
    private ImageView playPauseView;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private SeekBar seekBar;
    private SeekBar secondarySeekBar;
    private View progressContainer;
    /**
     * Set by setControlsHidden and cleared by showProgressControls; resumePlayback reads it to
     * keep the play/pause view gone.
     */
    private boolean controlsHidden = false;
    /**
     * True after a pause not made by the user, or whatever setStopped last recorded; it is read
     * only through isStopped.
     */
    protected boolean stopped = false;
    private Handler tickHandler;
    /**
     * Holds a listener given before the underlying player existed; attachPendingListener hands it
     * over and clears it, and release drops it.
     */
    private ITVKPlayerEventListener pendingEventListener;
    private ProgressListener progressListener;
    /**
     * Last absolute position in ms, taken from the tick or from a finished seek;
     * getCurrentPosition falls back to it when the player reports zero or less.
     */
    private long currentPosition = 0L;
    /**
     * Milliseconds cut from the start of the timeline in all progress UI, never negative because
     * setPlayOffsetMs clamps it. With offset 5000 and player position 12000 the bar shows 7000.
     */
    private long playOffset = 0L;
    /**
     * Optional listener that receives every seek bar callback after the internal handling.
     */
    private SeekBar.OnSeekBarChangeListener externalSeekListener;
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (FeedFullScreenPlayer.this.progressContainer != null) {
                // Progress of 0 or less is neither shown nor reported, so a reset to 0 leaves the
                // time label and the progress listener untouched; the external listener is still
                // told.
                if (progress <= 0) {
                    return;
                }
                if (FeedFullScreenPlayer.this.currentTimeView != null) {
                    // Progress is in ms, so dividing by 1000 gives seconds for formatting; for
                    // example, 65000 becomes 65 s.
                    FeedFullScreenPlayer.this.currentTimeView.setText(MediaUtils.formatDuration((float)progress / 1000F));
                }
                FeedFullScreenPlayer.this.notifyProgress(progress);
            }
            if (FeedFullScreenPlayer.this.externalSeekListener != null) {
                FeedFullScreenPlayer.this.externalSeekListener.onProgressChanged(bar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (FeedFullScreenPlayer.this.progressContainer != null) {
                FeedFullScreenPlayer.this.playPauseView.setImageResource(DrawableIds.play);
                // Stops the tick so it does not move the thumb while the user drags.
                FeedFullScreenPlayer.this.stopTicking();
            }
            if (FeedFullScreenPlayer.this.externalSeekListener != null) {
                FeedFullScreenPlayer.this.externalSeekListener.onStartTrackingTouch(bar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (FeedFullScreenPlayer.this.progressContainer != null) {
                // The seek bar works relative to the play offset; the player seeks to the absolute position.
                int relTarget = bar.getProgress();
                // Example: with offset 5000 and the thumb at 7000, the absolute target is 12000,
                // which is stored and passed to the player.
                long absTarget = relTarget + FeedFullScreenPlayer.this.playOffset;
                FeedFullScreenPlayer.this.currentPosition = absTarget;
                LogsManager.debug("FeedFullScreenPlayer", "[offset] onStopTrackingTouch seek: relProgress=" + relTarget + " offset=" + FeedFullScreenPlayer.this.playOffset + " -> absTarget=" + absTarget + " seekBar.max(rel)=" + bar.getMax());
                FeedFullScreenPlayer.this.playerHelper.seekTo((int)absTarget);
                // Restarts the tick stopped in onStartTrackingTouch; this does nothing if no tick
                // handler exists yet.
                FeedFullScreenPlayer.this.scheduleTick();
                bar.setVisibility(View.VISIBLE);
                if (FeedFullScreenPlayer.this.secondarySeekBar != null) {
                    FeedFullScreenPlayer.this.secondarySeekBar.setVisibility(View.VISIBLE);
                }
                FeedFullScreenPlayer.this.playPauseView.setImageResource(DrawableIds.pause);
                // Both bars and the label are set to the relative target at once, so the UI
                // matches before the next tick.
                if (FeedFullScreenPlayer.this.seekBar != null) {
                    FeedFullScreenPlayer.this.seekBar.setProgress(relTarget);
                }
                if (FeedFullScreenPlayer.this.secondarySeekBar != null) {
                    FeedFullScreenPlayer.this.secondarySeekBar.setProgress(relTarget);
                }
                if (FeedFullScreenPlayer.this.currentTimeView != null) {
                    FeedFullScreenPlayer.this.currentTimeView.setText(MediaUtils.formatDuration((float)relTarget / 1000F));
                }
            }
            if (FeedFullScreenPlayer.this.externalSeekListener != null) {
                FeedFullScreenPlayer.this.externalSeekListener.onStopTrackingTouch(bar);
            }
        }
    };

    public FeedFullScreenPlayer(Context context) {
        this(context, (AttributeSet)null);
    }

    private void bindPlayPauseView() {
        this.playPauseView = (ImageView)this.findViewById(PlayerIds.play_pause);
        if (this.playPauseView != null) {
            this.playPauseView.setImageResource(DrawableIds.pause);
        }
    }

    /**
     * startPos is not used; the callback only forwards each info state to the UI thread.
     */
    private PlayerHelper.InfoListener createBufferCallback(int startPos, final FeedFullScreenPlayer.BufferListener listener) {
        return (state) -> {
            this.postInfoEvent(listener, state);
        };
    }

    private void initView(Context context) {
        this.playerHelper = new PlayerHelper(context);
        this.playerHelper.init();
        LayoutInflater.from(context).inflate(LayoutIds.tvk_short_controller, this);
        this.addView((View)this.playerHelper.getView(), 0);
        this.bindPlayPauseView();
        this.setControlsHidden(false);
    }

    private void handleInfoEvent(int state, FeedFullScreenPlayer.BufferListener listener) {
        // States follow the log tags: 0 is buffer start, 1 is buffer end and 2 is render start;
        // any other value is ignored.
        if (state == 0) {
            LogUtil.debug("FeedFullScreenPlayer", "onInfo: STATE_BUFFER_START");
            if (listener != null) {
                listener.onBufferStart(false);
            }
        } else if (state == 1) {
            LogUtil.debug("FeedFullScreenPlayer", "onInfo: STATE_BUFFER_END");
            if (listener != null) {
                listener.onBufferEnd(false);
            }
        } else if (state == 2) {
            LogUtil.debug("FeedFullScreenPlayer", "onInfo: STATE_RENDER_START");
            if (listener != null) {
                // Render start is reported to the listener as a buffer end with the rendered flag
                // set.
                listener.onBufferEnd(true);
            }
            // On the first frame the progress views return to zero and the one-second tick begins.
            this.resetProgressUi();
            this.playPauseView.setImageResource(DrawableIds.pause);
        }
    }

    private void postInfoEvent(final FeedFullScreenPlayer.BufferListener listener, final int state) {
        // Posting to this view runs the handling on the main thread, whatever thread the info
        // event arrived on.
        this.post(() -> this.handleInfoEvent(state, listener));
    }

    private static void onDirectPlayFailed(String vid) {
        PlayerLog.info("FeedFullScreenPlayer", "直接播放失败-->openAndStartPlay");
    }

    private void onPlayerPrepared(ITVKMediaPlayer player) {
        // Starting here makes playback begin as soon as the media is ready.
        this.playerHelper.start();
    }

    /**
     * Touches anywhere on the progress container go to the seek bar while it is visible, which
     * widens its touch area; the event is always consumed.
     */
    private static boolean onSeekBarTouch(SeekBar seekBar, View view, MotionEvent event) {
        if (seekBar.getVisibility() == View.VISIBLE) {
            seekBar.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Consumes every touch, so the secondary bar cannot be dragged.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Lets the caller observe seek bar touches; returning false leaves the seek bar's own touch
     * handling in place.
     */
    private static boolean delegateTouch(OnTouchListener listener, View view, MotionEvent event) {
        if (listener != null) {
            listener.onTouch(view, event);
        }
        return false;
    }

    /**
     * Removes pending ticks but keeps the handler, so scheduleTick can restart ticking.
     */
    private void stopTicking() {
        if (this.tickHandler == null) {
            return;
        }
        this.tickHandler.removeMessages(0);
    }

    /**
     * Once the handler is dropped, scheduleTick and stopTicking do nothing until resetProgressUi
     * creates a new one.
     */
    private void releaseTickHandler() {
        if (this.tickHandler == null) {
            return;
        }
        this.tickHandler.removeMessages(0);
        this.tickHandler = null;
    }

    /**
     * Does nothing until the first render start has created the handler through resetProgressUi.
     */
    private void scheduleTick() {
        if (this.tickHandler == null) {
            return;
        }
        this.tickHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    private void resetProgressUi() {
        if (this.progressContainer == null) {
            return;
        }
        // The handler is created lazily here, so ticking exists only once a progress area has been
        // set and rendering has begun.
        this.ensureTickHandler();
        if (this.currentTimeView != null) {
            this.currentTimeView.setText(MediaUtils.formatDuration(0.0F));
        }
        if (this.seekBar != null) {
            this.seekBar.setProgress(0);
        }
        if (this.secondarySeekBar != null) {
            this.secondarySeekBar.setProgress(0);
        }
        this.playPauseView.setImageResource(DrawableIds.pause);
        this.tickHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    private void notifyProgress(int progress) {
        LogUtil.debug("FeedFullScreenPlayer", "callBackProcess: process = " + progress);
        if (this.progressListener != null) {
            this.progressListener.onProgressChanged(progress);
        }
    }

    private void ensureTickHandler() {
        if (this.tickHandler != null) {
            return;
        }
        // Refreshes the progress views once per second, shifted by the play offset.
        this.tickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Skips the update while the player is idle or has no positive position; returning
                // here also ends the tick chain until something reschedules it.
                if (FeedFullScreenPlayer.this.playerHelper.isIdle()) {
                    return;
                }
                if (FeedFullScreenPlayer.this.playerHelper.getPosition() <= 0L) {
                    return;
                }
                FeedFullScreenPlayer.this.currentPosition = FeedFullScreenPlayer.this.playerHelper.getPosition();
                LogUtil.debug("FeedFullScreenPlayer", "handleMessage: mCurrentPosition = " + FeedFullScreenPlayer.this.currentPosition);
                long absTotal = FeedFullScreenPlayer.this.playerHelper.getTotalDuration();
                // Both values are clamped to zero, so an offset past the duration shows an empty
                // bar. Example: duration 60000, offset 5000 and position 12000 give max 55000 and
                // progress 7000.
                long relTotal = Math.max(0L, absTotal - FeedFullScreenPlayer.this.playOffset);
                long relPos = Math.max(0L, FeedFullScreenPlayer.this.currentPosition - FeedFullScreenPlayer.this.playOffset);
                if (FeedFullScreenPlayer.this.playOffset > 0L) {
                    LogUtil.debug("FeedFullScreenPlayer", "[offset] tick: absPos=" + FeedFullScreenPlayer.this.currentPosition + " duration=" + absTotal + " offset=" + FeedFullScreenPlayer.this.playOffset + " -> relPos=" + relPos + " relMax=" + relTotal);
                }
                if (FeedFullScreenPlayer.this.seekBar != null) {
                    // Max is set before progress so the new progress is not clamped to an old,
                    // smaller max.
                    FeedFullScreenPlayer.this.seekBar.setMax((int)relTotal);
                    FeedFullScreenPlayer.this.seekBar.setProgress((int)relPos);
                }
                if (FeedFullScreenPlayer.this.secondarySeekBar != null) {
                    FeedFullScreenPlayer.this.secondarySeekBar.setMax((int)relTotal);
                    FeedFullScreenPlayer.this.secondarySeekBar.setProgress((int)relPos);
                }
                if (FeedFullScreenPlayer.this.totalTimeView != null) {
                    FeedFullScreenPlayer.this.totalTimeView.setText(MediaUtils.formatDuration((float)relTotal / 1000.0F));
                }
                if (FeedFullScreenPlayer.this.currentTimeView != null) {
                    FeedFullScreenPlayer.this.currentTimeView.setText(MediaUtils.formatDuration((float)relPos / 1000.0F));
                }
                // Each tick schedules the next one, one second later.
                FeedFullScreenPlayer.this.tickHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        };
    }

    /**
     * The flag is only stored for resumePlayback. Whatever the argument, the play/pause view is
     * hidden and, when a progress area exists, the main bar and labels are hidden while the
     * secondary bar is shown.
     */
    public void setControlsHidden(boolean hidden) {
        this.controlsHidden = hidden;
        this.playPauseView.setVisibility(View.GONE);
        if (this.progressContainer == null) {
            return;
        }
        if (this.seekBar != null) {
            this.seekBar.setVisibility(View.INVISIBLE);
        }
        if (this.totalTimeView != null) {
            this.totalTimeView.setVisibility(View.GONE);
        }
        if (this.currentTimeView != null) {
            this.currentTimeView.setVisibility(View.GONE);
        }
        if (this.secondarySeekBar != null) {
            this.secondarySeekBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public boolean isPausing() {
        return this.playerHelper.isPaused();
    }

    public boolean isPlaying() {
        return this.playerHelper.isPlaying();
    }

    /**
     * True once media is open: the player is playing, paused or continuing playback.
     */
    public boolean isPrepared() {
        return !this.playerHelper.isIdle();
    }

    public boolean isInPlayback() {
        return this.isPlaying();
    }

    /**
     * Pauses playback and the progress tick. A pause not by the user counts as stopped, the mark
     * setStopped leaves.
     */
    public void pause(Boolean byUser) {
        this.stopped = !byUser;
        this.playerHelper.pause();
        this.stopTicking();
    }

    public void resume() {
        this.resumePlayback();
    }

    public void setPaused(Boolean paused) {
        if (paused) {
            this.pause(true);
        } else {
            this.resume();
        }
    }

    @Deprecated
    public void openByVid(String vid, String extraParam, long startPos, Boolean autoPlay, TVKProperties properties, BufferListener listener) {
        this.openMedia(vid, "", extraParam, startPos, autoPlay, properties, listener);
    }

    public void openMedia(String originVid, String originUrl, String extraParam, long startPos, Boolean autoPlay, TVKProperties properties, final BufferListener listener) {
        this.vid = originVid;
        // A player that is still idle gets mode 1 and any listener queued while no player existed.
        if (this.playerHelper.isIdle()) {
            this.attachPendingListener();
        }
        PlayerLog.info("FeedFullScreenPlayer", "openAndStartPlay vid=" + originVid + " playUrl=" + originUrl + " startPos=" + startPos);
        // Callbacks are replaced before stop and open, so events from the new media reach this
        // call's listener.
        this.playerHelper.setDirectPlayFailedCallback(vid1 -> onDirectPlayFailed(vid1));
        this.playerHelper.setPreparedCallback(player -> onPlayerPrepared(player));
        this.playerHelper.setInfoListener(this.createBufferCallback((int)startPos, listener));
        // Stops the current media before the new one is opened.
        this.playerHelper.stop();
        this.playerHelper.setAutoPlay(autoPlay);
        // Values that are neither http nor mp4 URLs go through the vid path: a non-empty value of
        // this kind is used as the vid itself, otherwise originVid is used.
        if (!MediaUtils.isHttpUrl(originUrl) && !MediaUtils.isMp4Url(originUrl)) {
            String targetVid;
            if (TextUtils.isEmpty(originUrl)) {
                targetVid = originVid;
            } else {
                targetVid = originUrl;
            }
            this.playerHelper.openVid(targetVid, extraParam, properties, "fhd", startPos);
        } else {
            VideoUserInfo2 userInfo = new VideoUserInfo2();
            // Direct URLs are opened with a fresh user info object, starting at startPos.
            this.playerHelper.openUrl(userInfo, originVid, originUrl, properties, "fhd", startPos, 0L);
        }
        this.setControlsHidden(false);
    }

    public void openByUrl(String url, String extraParam, long startPos, Boolean autoPlay, TVKProperties properties, BufferListener listener) {
        this.openMedia("", url, extraParam, startPos, autoPlay, properties, listener);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        this.playerHelper.pause();
        this.playPauseView.setVisibility(View.GONE);
        this.playPauseView.setImageResource(DrawableIds.play);
        this.playPauseView.setVisibility(View.GONE);
        this.playPauseView.setImageResource(DrawableIds.play);
        this.stopTicking();
    }

    public void release() {
        this.playerHelper.release();
        this.releaseTickHandler();
        this.pendingEventListener = null;
    }

    public Bundle buildReportBundle(String topicId, long startTime) {
        Bundle bundle = new Bundle();
        // startTime is in seconds since the epoch, so curSec is the elapsed wall time in seconds.
        long curSec = System.currentTimeMillis() / 1000L - startTime;
        long totalSec = this.playerHelper.getTotalDuration() / 1000L;
        // Once the watch time exceeds the video length, report the full duration.
        long displayCurMs;
        // Example: 90 s watched of a 60 s video reports cur as 60, while 30 s watched reports the
        // player's current position.
        if (curSec > totalSec) {
            displayCurMs = this.playerHelper.getTotalDuration();
        } else {
            displayCurMs = this.playerHelper.getPosition();
        }
        bundle.putString("topic_id", topicId);
        bundle.putString("v_id", this.vid);
        // du is read from the clock a second time, so it can differ from curSec by one second.
        bundle.putLong("du", System.currentTimeMillis() / 1000L - startTime);
        bundle.putLong("cur", displayCurMs / 1000L);
        bundle.putLong("total", this.playerHelper.getTotalDuration() / 1000L);
        return bundle;
    }

    /**
     * Applies the layout opposite to setControlsHidden: main bar and labels visible, secondary bar
     * gone.
     */
    public void showProgressControls() {
        if (this.progressContainer != null) {
            this.playPauseView.setVisibility(View.GONE);
            if (this.seekBar != null) {
                this.seekBar.setVisibility(View.VISIBLE);
            }
            if (this.totalTimeView != null) {
                this.totalTimeView.setVisibility(View.VISIBLE);
            }
            if (this.currentTimeView != null) {
                this.currentTimeView.setVisibility(View.VISIBLE);
            }
            if (this.secondarySeekBar != null) {
                this.secondarySeekBar.setVisibility(View.GONE);
            }
        }
        this.controlsHidden = false;
    }

    public void stopPlayer() {
        this.playerHelper.stop();
    }

    public long getCurrentPosition() {
        long pos = this.playerHelper.getPosition();
        // Falls back to the last tick or seek value whenever the player reports no position.
        return pos <= 0L ? this.currentPosition : pos;
    }

    public long getDuration() {
        return this.playerHelper.getTotalDuration();
    }

    public PlayerHelper getHelper() {
        return this.playerHelper;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity helperActivity = LifecycleFragmentHelper.getActivity(this);
        if (helperActivity != null) {
            // Only onDestroy acts: the player and the tick handler are released when the hosting
            // activity is destroyed.
            LifecycleFragmentHelper.addListener(helperActivity, "FeedFullScreenPlayer", new LifecycleFragment.LifecycleListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onDestroy() {
                    FeedFullScreenPlayer.this.release();
                }
            });
        }
    }

    public void setOnSeekBarChangeListenerCallback(SeekBar.OnSeekBarChangeListener listener) {
        this.externalSeekListener = listener;
    }

    public void setPlayOffsetMs(long offsetMs) {
        // Negative offsets become 0.
        this.playOffset = Math.max(0L, offsetMs);
        LogsManager.debug("FeedFullScreenPlayer", "[offset] setPlayOffsetMs: " + offsetMs + " -> mPlayOffsetMs=" + this.playOffset);
    }

    public void setPlaySpeedRatio(Float ratio) {
        this.playerHelper.setSpeedRatio(ratio);
    }

    public void setPlayerEventListener(ITVKPlayerEventListener listener) {
        // Without a player the listener is queued; only one can be queued, so a later call
        // replaces an earlier one.
        ITVKMediaPlayer kmp = this.playerHelper == null ? null : this.playerHelper.getPlayer();
        if (kmp == null) {
            this.pendingEventListener = listener;
        } else {
            kmp.addPlayerEventListener(listener);
        }
    }

    public void setProcessListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setProgressBottomMargin(int bottomMargin) {
        if (this.progressContainer == null) {
            return;
        }
        // The cast requires the container's layout params to be MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams)this.progressContainer.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        this.progressContainer.setLayoutParams(lp);
    }

    /**
     * progressContainer and secondarySeekBar must be non-null because listeners are set on them
     * directly; the time labels may be null.
     */
    public void setProgressView(View progressContainer, final SeekBar seekBar, SeekBar secondarySeekBar, TextView totalTimeView, TextView currentTimeView, final OnTouchListener touchListener) {
        this.progressContainer = progressContainer;
        this.seekBar = seekBar;
        this.secondarySeekBar = secondarySeekBar;
        this.totalTimeView = totalTimeView;
        this.currentTimeView = currentTimeView;
        this.progressContainer.setOnTouchListener((view, event) -> onSeekBarTouch(seekBar, view, event));
        secondarySeekBar.setOnTouchListener((view, event) -> consumeTouch(view, event));
        seekBar.setOnSeekBarChangeListener(this.seekListener);
        seekBar.setOnTouchListener((view, event) -> delegateTouch(touchListener, view, event));
    }

    public void setShowPlayView(boolean show) {
        if (this.playPauseView != null) {
            this.playPauseView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setUIPause() {
        this.playPauseView.setImageResource(DrawableIds.play);
    }

    public void setUIPlay() {
        this.playPauseView.setImageResource(DrawableIds.pause);
    }

    /**
     * Ticks restart only if the handler already exists.
     */
    public void resumePlayback() {
        this.playerHelper.start();
        this.scheduleTick();
        if (this.controlsHidden) {
            this.playPauseView.setVisibility(View.GONE);
        }
    }

    public void attachPendingListener() {
        // Mode 1 is set on every call, whether or not a listener is pending.
        this.playerHelper.setMode(1);
        if (this.pendingEventListener != null) {
            ITVKMediaPlayer kmp = this.playerHelper.getPlayer();
            // If the player is still missing, the listener stays queued for a later call.
            if (kmp != null) {
                kmp.addPlayerEventListener(this.pendingEventListener);
                this.pendingEventListener = null;
            }
        }
    }

    public FeedFullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Callbacks run on the UI thread through postInfoEvent; rendered is true only for the
     * render-start event.
     */
    public interface BufferListener {
        void onBufferEnd(boolean rendered);

        void onBufferStart(boolean rendered);
    }

    /**
     * Receives each positive seek bar progress in relative ms, from user drags and from ticks
     * alike.
     */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
