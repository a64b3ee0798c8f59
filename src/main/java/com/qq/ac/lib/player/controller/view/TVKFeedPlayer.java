/*
 * A feed video view that inflates a control overlay and creates a TVKPlayerHelper whose scroll
 * render view sits beneath the controls. Loading, progress, remaining-time and mute UI are driven
 * from player callbacks. Info events arrive through onPlayerInfo and are posted to the UI thread.
 * There they swap the loading bar for the controls, start the half-second progress timer and track
 * completion. The static muted flag is shared by every instance and reapplied on each play, so a
 * toggle in one feed item carries over to the next video played. The render view is bound to the
 * player lazily, by resetVideoView on the first play.
 */
package com.qq.ac.lib.player.controller.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.lib.R;
import com.qq.ac.lib.player.controller.callback.IMuteChangeCallback;
import com.qq.ac.lib.player.controller.util.PlayerUtil;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class TVKFeedPlayer extends FrameLayout implements IFeedView {
    public TVKPlayerHelper playerHelper;
    public Timer progressTimer;
    public TimerTask progressTask;
    public ImageView muteIcon;
    public ProgressBar progressBar;
    public ProgressBar loadingBar;
    public View fullScreenView;
    public TextView durationView;
    public View muteFrame;
    public View videoView;

    /**
     * Wall-clock millis of the last start, stamped by start() and again by info type 23.
     */
    public long startTime = 0;
    /**
     * Set by info type 55 and cleared by info type 23; isComplete() reads it.
     */
    public boolean completed = false;
    private IMuteChangeCallback muteChangeCallback;

    //默认静音
    public static boolean muted = true;

    public TVKFeedPlayer(Context context) {
        super(context);
        initLayout();
    }

    public TVKFeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TVKFeedPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Inflation must come first, because initViews looks up the overlay views that the inflated
     * layout adds.
     */
    public final void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.tvk_feed_controller, this);
        initPlayer(getContext());
    }

    /**
     * The listener setters do nothing when no player exists, so they must follow createPlayer;
     * createPlayer leaves the render view unbound until the first play.
     */
    public void initPlayer(Context context) {
        //1.创建一个PlayerHelper，和VideoView进行绑定
        playerHelper = new TVKPlayerHelper(context);
        //2.初始化ScrollVideoView
        playerHelper.initScrollVideoView();
        //3.创建播放器
        playerHelper.createPlayer();
        //4.设置横竖屏
        playerHelper.setXYaxis(1);
        //5.设置静音
        playerHelper.setOutputMute2(true);
        //6.设置循环播放
        playerHelper.setLoopback2(true);

        //准备播放和播放信息观察者
        playerHelper.setOnVideoPreparedListener2(mp -> onPlayerPrepared(mp));
        playerHelper.setOnInfoListener2((mediaPlayer, infoType, infoValue) -> onPlayerInfo(mediaPlayer, infoType, infoValue));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        // Added at index 0 so the inflated controls draw on top; the transparent background
        // replaces the black one set by setupVideoView.
        View videoView2 = (View) playerHelper.getVideoView();
        videoView = videoView2;
        videoView2.setBackgroundColor(Color.TRANSPARENT);
        addView(videoView, 0, params);
        initViews();
    }

    public final void initViews() {
        muteIcon = (ImageView) findViewById(R.id.mute);
        fullScreenView = findViewById(R.id.full_screen);
        muteFrame = findViewById(R.id.mute_frame);
        durationView = (TextView) findViewById(R.id.duration);
        progressBar = (ProgressBar) findViewById(R.id.progress1);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        // Loading shows from the start until info type 22 or 23 swaps it for the controls.
        showLoading();
        muteFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the player's real mute state, which reads false without a player,
                // so a click then mutes.
                applyMute(TVKFeedPlayer.this, !playerHelper.isOutputMute());
            }
        });
    }

    /**
     * Starts playback as soon as the player is prepared, so every opened video autoplays.
     */
    private void onPlayerPrepared(ITVKMediaPlayer player) {
        playerHelper.startPlay();
    }

    /**
     * Handling is posted so the view changes run on the UI thread; only infoType is forwarded and
     * the value is not used.
     */
    private boolean onPlayerInfo(ITVKMediaPlayer player, int infoType, Object value) {
        post(new Runnable() {
            @Override
            public void run() {
                handlePlayerInfo(infoType);
            }
        });
        return false;
    }

    /**
     * Info 21 shows loading, 22 and 23 show the controls and restart the progress timer, 23 also
     * shows the remaining time and resets startTime and completed, 55 marks completion; other
     * codes change nothing.
     */
    private void handlePlayerInfo(int infoType) {
        if (infoType == 21) {
            showLoading();
        } else if (infoType == 22) {
            hideLoading();
            startProgressTimer();
        } else if (infoType == 23) {
            hideLoading();
            durationView.setVisibility(View.VISIBLE);
            startProgressTimer();

            // After 3000 ms the label is hidden again; a second 23 within that time adds another
            // hide without cancelling the first.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideDurationDelayed(TVKFeedPlayer.this);
                }
            }, 3000);

            startTime = System.currentTimeMillis();
            completed = false;
        } else if (infoType == 55) {
            completed = true;
        }
    }

    //缓存处理
    @Override
    public void preloadVideo(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        // Uses the cache manager created in initScrollVideoView; the empty string and two nulls
        // are passed as given.
        playerHelper.getCacheMgr().preLoadVideoById(context, userInfo, videoInfo, "", null, null);
    }

    /**
     * Icon, player, static flag and callback change together so they stay in step.
     */
    public void setMute(boolean mute) {
        muteIcon.setImageResource(mute ? R.drawable.mute : R.drawable.voice);
        playerHelper.setOutputMute2(mute);
        muted = mute;
        if (muteChangeCallback != null) {
            muteChangeCallback.onMuteChange(mute);
        }
    }

    @Override
    public void setMuteChangeCallback(IMuteChangeCallback callback) {
        muteChangeCallback = callback;
    }

    /**
     * The flag sets looping, as FeedPlayerController's setAutoPlay does.
     */
    @Override
    public void setAutoPlay(boolean auto) {
        playerHelper.setLoopback2(auto);
    }

    /**
     * Binds the render view only when createPlayer or shareFrom left it pending, which is how the
     * first play attaches the view.
     */
    public final void resetVideoView() {
        if(playerHelper.isVideoViewPending()){
            playerHelper.refreshVideoView();
        }
        showLoading();
    }

    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        hideControls();
    }

    public final void showControls() {
        fullScreenView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        muteFrame.setVisibility(View.VISIBLE);
    }

    /**
     * The change is posted to fullScreenView's queue, so it takes effect after the current UI work
     * rather than at once.
     */
    public final void hideControls() {
        fullScreenView.post(new Runnable() {
            @Override
            public void run() {
                fullScreenView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                muteFrame.setVisibility(View.GONE);
            }
        });
    }

    public final void hideDuration() {
        durationView.post(new Runnable() {
            @Override
            public void run() {
                durationView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static forwarder used by the delayed hide of the remaining-time label.
     */
    public static void hideDurationDelayed(TVKFeedPlayer self) {
        self.hideDuration();
    }

    public static void applyMute(TVKFeedPlayer self, boolean mute) {
        self.setMute(mute);
    }

    public final void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        showControls();
    }

    /**
     * Synchronized and preceded by stopProgressTimer so at most one timer ticks; the task fires at
     * once and then every 500 ms on the timer thread, posting its UI update.
     */
    public final synchronized void startProgressTimer() {
        stopProgressTimer();

        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int progress1 = (int) playerHelper.getCurrentPosition();
                        progressBar.setProgress(progress1);
                        // Remaining time in ms, shown in seconds: duration 60000 and position
                        // 15000 give 45000, formatted from 45.0.
                        float leftTime = playerHelper.getDuration() * 1f - playerHelper.getCurrentPosition() * 1f;
                        durationView.setText(PlayerUtil.formatTime(leftTime / 1000f));
                    }
                });
            }
        };

        // The bar's max is the duration in ms so the position can be set straight as progress; if
        // any step throws, the rest, including scheduling, is skipped and the exception dropped.
        try {
            durationView.setText(PlayerUtil.formatTime(playerHelper.getDuration() * 1f / 1000));
            progressBar.setMax((int) playerHelper.getDuration());
            progressBar.setProgress(0);
            progressTimer.schedule(progressTask, 0, 500);
        } catch (Exception e) {
        }
    }

    /**
     * Cancels and clears both objects, so calling it again, or before any start, does nothing.
     */
    public final synchronized void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public boolean isComplete() {
        return completed;
    }

    @Override
    public long getCurrentPosition() {
        return playerHelper.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playerHelper.getDuration();
    }


    @Override
    public View getVideoControllerView() {
        return this;
    }

    @Override
    public void pause() {
        playerHelper.pausePlayer();
    }

    @Override
    public void stop() {
        playerHelper.stop();
        hideControls();
    }

    @Override
    public void release() {
        // Any tick that still runs before the timer stops reads 0 from the helper once its player
        // is gone.
        playerHelper.release();

        stopProgressTimer();
    }

    @Override
    public boolean isPlaying() {
        return playerHelper.isPlaying();
    }

    @Override
    public void start() {
        // Stamped before starting; info type 23 stamps it again.
        startTime = System.currentTimeMillis();
        playerHelper.startPlay();
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public Long getSavedPosition() {
        // Returns the live position, not a stored one.
        return getCurrentPosition();
    }

    /**
     * Opens the URL as the vid; the helper opens a vid ending in ".mp4" as a URL.
     */
    @Override
    public void open(Context context, String videoUrl, String title, String coverUrl, long position) {
        // The given position becomes playStartPos, with empty user info, definition fhd and file
        // size 0.
        play(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, videoUrl, ""), "fhd", 0L, position);
    }

    @Override
    public void play(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, long fileSize, long playStartPos) {
        videoInfo.getVid();
        hideDuration();
        // Order: hide the old remaining time, bind the view if pending and show loading, then stop
        // the previous video (which hides controls) before opening the new one.
        resetVideoView();
        stop();
        try {
            playerHelper.setLoopback2(true);
            // Reapplies the shared static flag, so the new video follows the last toggle made in
            // any feed player.
            setMute(muted);
            playerHelper.openMediaPlayer(context, userInfo, videoInfo, definition, fileSize, playStartPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
