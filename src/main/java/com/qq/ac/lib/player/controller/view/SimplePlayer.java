/*
 * Self-contained inline video view: it puts a PlayerHelper video surface beneath an inflated
 * overlay of cover, loading spinner, mute and full-screen buttons, and starts playback as soon as
 * the player is prepared. Info codes from the player drive the overlay through posted runnables.
 * While attached it pauses and resumes with scrolling and with the host activity's lifecycle, and
 * any volume change unmutes it. Playback starts muted and loops.
 */
package com.qq.ac.lib.player.controller.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qq.ac.android.utils.lifecycle.LifecycleFragment;
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;

import res.DrawableIds;
import res.LayoutIds;
import res.PlayerIds;

public class SimplePlayer extends FrameLayout {

    private View playerView;
    private ImageView muteButton;
    private ImageView coverView;
    private ImageView fullScreenView;
    private ProgressBar loadingView;
    private PlayerHelper playerHelper;
    /**
     * Starts true so the player opens silent; setMute keeps it in step with the helper.
     */
    private boolean muted=true;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public SimplePlayer(Context context) {
        super(context);
        initViews();
    }

    /**
     * Posting queues the visibility change on the UI thread instead of running it inline.
     */
    private void postShowControls() {
        fullScreenView.post(this::showControls);
    }

    /**
     * Loading shows the spinner and hides the controls; hideCover undoes both.
     */
    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
        postHideControls();
    }

    private PlayerHelper.InfoListener getIInfo() {
        return this::dispatchPlayerState;
    }

    private void postHideControls() {
        fullScreenView.post(this::hideControls);
    }

    private void hideCover() {
        coverView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        postShowControls();
    }

    /**
     * The overlay is inflated first and the video view is then inserted at index 0 in
     * initPlayerHelper, so the overlay draws on top.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.simple_player, this);
        muteButton = findViewById(PlayerIds.mute);
        coverView = findViewById(PlayerIds.cover);
        fullScreenView = findViewById(PlayerIds.full_screen);
        loadingView = findViewById(PlayerIds.loading);

        muteButton.setOnClickListener(this::onMuteClick);
        setOnClickListener(this::onSelfClick);
        initPlayerHelper();

        // Pause when scrolled fully out of view, resume when at least half visible again
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isPlaying()) {
                    if (!isVisibleEnough(0)) {
                        pause();
                    }
                } else if (isPausing()) {
                    // For a 400 by 300 view the threshold is 60000, so more than 60000 visible
                    // pixels resume playback; the pause check above passes 0, so a single visible
                    // pixel keeps it playing.
                    if (isVisibleEnough(getMeasuredHeight() * getMeasuredWidth() / 2)) {
                        play();
                    }
                }
            }
        };

    }

    /**
     * Type 2, axis 1, looping and mute are set before the listeners; the prepared listener starts
     * playback without a user action.
     */
    private void initPlayerHelper() {
        playerHelper = new PlayerHelper(getContext());
        playerHelper.initVideoView(2);
        playerHelper.setAxis(1);
        playerHelper.setLoopback(true);
        playerHelper.setOutputMute(muted);
        playerHelper.setPreparedListener(this::onPlayerPrepared);
        playerHelper.setInfoListener(getIInfo());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView = (View) playerHelper.getVideoView();
        playerView.setBackgroundColor(Color.TRANSPARENT);
        addView(playerView, 0, layoutParams);
    }

    public void play() {
        playerHelper.play();
    }
    public long getDuration(){
        return playerHelper.getDuration();
    }


    /**
     * Compares the on-screen pixel area of this view with the threshold; a hidden or fully clipped
     * view returns false.
     */
    private boolean isVisibleEnough(int visibleArea) {
        if (!isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (getGlobalVisibleRect(rect)) {
            return rect.width() * rect.height() > visibleArea;
        } else {
            return false;
        }
    }

    /**
     * 0 shows the spinner and hides controls, 1 and 2 hide cover and spinner and show controls,
     * and -1 for an unmapped code changes nothing.
     */
    private void onPlayerState(int what) {
        if (what == 0) {
            showLoading();
        } else if (what == 1) {
            hideCover();
        } else if (what == 2) {
            hideCover();
            System.currentTimeMillis();
        }
    }

    /**
     * Posts so that view changes run on the UI thread, whatever thread delivered the info.
     */
    private void dispatchPlayerState(int what) {
        post(() -> onPlayerState(what));
    }

    private void hideControls() {
        fullScreenView.setVisibility(GONE);
        muteButton.setVisibility(GONE);
    }

    /**
     * Updates the icon, the player and the field together.
     */
    private void setMute(boolean mute) {
        muteButton.setImageResource(mute ? DrawableIds.mute : DrawableIds.voice);
        playerHelper.setOutputMute(mute);
        muted = mute;
    }

    private void onMuteClick(View v) {
        // Reads the player's state rather than the field; with no player it reads false and so
        // mutes.
        setMute(!playerHelper.isOutputMute());
    }

    private void onSelfClick(View v) {
        if (isPausing()) {
            play();
        } else if (isPlaying()) {
            pause();
        }
    }


    public boolean isPlaying() {
        return playerHelper.isPlaying();
    }

    public boolean isPausing() {
        return playerHelper.isPausing();
    }

    private void onPlayerPrepared(ITVKMediaPlayer player) {
        playerHelper.play();
    }

    private void showControls() {
        fullScreenView.setVisibility(VISIBLE);
        muteButton.setVisibility(VISIBLE);
    }

    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any volume change unmutes, a volume-down press included.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                setMute(false);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow.
        ReceiverMonitor.registerReceiver(getContext(), volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        // Added on each attach; onDetachedFromWindow removes it.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        registerLifecycle();
    }

    private void registerLifecycle() {
        // Nothing is registered when no activity is found. Resume plays only if more than half the
        // area is visible, pause pauses, destroy releases the player; start and stop do nothing.
        Activity activity = LifecycleFragmentHelper.getActivity(this);
        if (activity != null) {
            LifecycleFragmentHelper.addListener(activity, "SimplePlayer", new LifecycleFragment.LifecycleListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResume() {
                    if (isVisibleEnough(getMeasuredHeight() * getMeasuredWidth() / 2)) {
                        play();
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onPause() {
                    pause();
                }

                @Override
                public void onDestroy() {
                    release();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses before the scroll listener and receiver are removed, so playback stops once the
        // view leaves the window.
        pause();
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        ReceiverMonitor.unregisterReceiver(getContext(), volumeReceiver);
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        coverView.setImageBitmap(coverBitmap);
    }

    public void setFullScreenOnClickListener(OnClickListener onClickListener) {
        fullScreenView.setOnClickListener(onClickListener);
    }

    public void pause() {
        playerHelper.pause();
    }

    public void release() {
        playerHelper.release();
    }
}
