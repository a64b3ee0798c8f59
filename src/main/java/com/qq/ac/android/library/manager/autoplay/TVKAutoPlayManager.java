/*
 * Wraps a FeedPlayerManager as an IAutoPlayManager for feed autoplay. initialize or initPlayer
 * must run first, because each method that reaches the player throws
 * UninitializedPropertyAccessException with message "mManager" while playerManager is null.
 * startPlay is the only call that records state: it applies the scene's remembered mute, stores
 * the vid, the report business id and type and whether play was manual, and then starts playback.
 * getReportParams later combines that stored state with the player's position, duration and start
 * time into a Bundle whose shape depends on the business type. The mute callback installed by
 * initPlayer writes mute changes back to PlayerVoiceTipHelper under the current scene.
 */
package com.qq.ac.android.library.manager.autoplay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.AutoPlayBean;
import com.qq.ac.lib.player.controller.callback.IMuteChangeCallback;
import com.qq.ac.lib.player.controller.manager.FeedPlayerManager;
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TVKAutoPlayManager implements IAutoPlayManager {
    /**
     * Set by startPlay; the comic report sends its inverse as is_auto.
     */
    public boolean manualPlay;
    /**
     * Null until initPlayer runs; every player-facing method checks it before use.
     */
    public FeedPlayerManager playerManager;
    /**
     * Scene of the latest startPlay, set through setSceneMute; while it is null the mute callback
     * ignores mute changes.
     */
    public Integer scene;
    /**
     * Video id, report business id and type from the latest startPlay; playVid and playInActivity
     * leave them unchanged, so reports still describe the last startPlay.
     */
    public String vid;
    public String reportBusinessId;
    public String reportBusinessType;

    /**
     * Static accessor through which the anonymous mute callback reads scene.
     */
    public static final Integer getScene(TVKAutoPlayManager manager) {
        return manager.scene;
    }

    /**
     * Hands vid to the player with the fixed first argument 2, the same value pause and
     * playInActivity pass; no scene, mute or report state is recorded.
     */
    @Override
    public void playVid(String vid) {
        Intrinsics.checkNotNullParameter(vid, "vid");
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        feedPlayerManager.playVid(2, vid);
    }

    /**
     * A null player is ignored. Otherwise the stored mute for player.scene is applied first, so
     * playback starts with that scene's setting, and the report fields are replaced before play so
     * a later getReportParams matches this video.
     */
    @Override
    public void startPlay(AutoPlayBean.Player player, long position, boolean manual) {
        if (player == null) {
            return;
        }
        setSceneMute(player.scene, PlayerVoiceTipHelper.INSTANCE.getMute(player.scene));
        this.vid = player.vid;
        this.reportBusinessId = player.reportBusinessId;
        this.reportBusinessType = player.reportBusinessType;
        this.manualPlay = manual;
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        // Starts at the given position using the application context, with cid from the bean and
        // the fixed quality string "hd".
        feedPlayerManager.play(FrameworkApplication.getInstance(), this.vid, player.cid, "hd", position);
    }

    /**
     * Unlike startPlay, plays inside the given activity with quality "fhd" and records no scene,
     * mute or report state.
     */
    @Override
    public void playInActivity(Activity activity, String vid) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(vid, "vid");
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        feedPlayerManager.playInActivity(activity, 2, vid, "fhd");
    }

    /**
     * Pauses with the same fixed argument 2 used by playVid and playInActivity.
     */
    @Override
    public void pause() {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        feedPlayerManager.pause(2);
    }

    // Report fields depend on the business type ("comic" or "topic").
    @Override
    public Bundle getReportParams() {
        // A null or unrecognised type yields an empty Bundle without touching the player.
        String str = this.reportBusinessType;
        if (str != null) {
            int hashCode = str.hashCode();
            // The hash comparison picks the branch and equals confirms it, so only the exact
            // strings "topic" or "comic" reach a builder; case matters.
            if (hashCode != 94843483) {
                if (hashCode == 110546223 && str.equals("topic")) {
                    return buildTopicParams();
                }
            } else if (str.equals("comic")) {
                return buildComicParams();
            }
        }
        return new Bundle();
    }

    /**
     * Builds the comic report with v_id, item_id, item_type, cur, du, total and is_auto; requires
     * an initialized player.
     */
    public final Bundle buildComicParams() {
        long currentSeconds;
        Bundle bundle = new Bundle();
        bundle.putString("v_id", this.vid);
        bundle.putString("item_id", this.reportBusinessId);
        bundle.putString("item_type", this.reportBusinessType);
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        } else if (!feedPlayerManager.isComplete()) {
            FeedPlayerManager feedPlayerManager2 = this.playerManager;
            if (feedPlayerManager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mManager");
                throw null;
            }
            currentSeconds = feedPlayerManager2.getCurrentPosition() / ((long) 1000);
        } else {
            FeedPlayerManager feedPlayerManager3 = this.playerManager;
            if (feedPlayerManager3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mManager");
                throw null;
            }
            currentSeconds = feedPlayerManager3.getDuration() / ((long) 1000);
        }
        bundle.putString("cur", String.valueOf(currentSeconds));
        long currentTimeMillis = System.currentTimeMillis();
        FeedPlayerManager feedPlayerManager4 = this.playerManager;
        if (feedPlayerManager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        // du is the gap between now and the player's start time divided by 1000.0, so fractions
        // survive: 4500 ms elapsed gives 4.5.
        double elapsed = (double) (currentTimeMillis - feedPlayerManager4.getStartTime());
        bundle.putDouble("du", elapsed / 1000.0d);
        feedPlayerManager4 = this.playerManager;
        if (feedPlayerManager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        // total is stored as a String here but as a long in the topic report.
        bundle.putString("total", String.valueOf(feedPlayerManager4.getDuration() / ((long) 1000)));
        // is_auto is the inverse of the manual flag passed to startPlay.
        bundle.putBoolean("is_auto", !this.manualPlay);
        return bundle;
    }

    @Override
    public long getCurrentPosition() {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        return feedPlayerManager.getCurrentPosition();
    }

    /**
     * Returns the player's own view; a null view throws instead of being returned.
     */
    @Override
    public View getVideoView() {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        View view = feedPlayerManager.getView();
        Intrinsics.checkNotNullExpressionValue(view, "mManager!!.view");
        return view;
    }

    /**
     * The topic report differs from the comic one: topic_id instead of item_id, no item_type or
     * is_auto, cur as a float that keeps fractions (12345 becomes 12.345), and total as a long.
     */
    public final Bundle buildTopicParams() {
        float progress;
        Bundle bundle = new Bundle();
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        } else if (!feedPlayerManager.isComplete()) {
            FeedPlayerManager feedPlayerManager2 = this.playerManager;
            if (feedPlayerManager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mManager");
                throw null;
            }
            // The position, or the duration once playback is complete, is captured before the
            // bundle is filled.
            progress = (float) feedPlayerManager2.getCurrentPosition();
        } else {
            FeedPlayerManager feedPlayerManager3 = this.playerManager;
            if (feedPlayerManager3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mManager");
                throw null;
            }
            progress = (float) feedPlayerManager3.getDuration();
        }
        bundle.putString("topic_id", this.reportBusinessId);
        bundle.putString("v_id", this.vid);
        long currentTimeMillis = System.currentTimeMillis();
        FeedPlayerManager feedPlayerManager4 = this.playerManager;
        if (feedPlayerManager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        double elapsed = (double) (currentTimeMillis - feedPlayerManager4.getStartTime());
        bundle.putDouble("du", elapsed / 1000.0d);
        bundle.putFloat("cur", progress / 1000.0f);
        feedPlayerManager4 = this.playerManager;
        if (feedPlayerManager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        bundle.putLong("total", feedPlayerManager4.getDuration() / ((long) 1000));
        return bundle;
    }

    /**
     * Creates and initializes a new FeedPlayerManager with the application context, replacing any
     * earlier reference, then installs the mute callback; must run before any other player method.
     */
    public final void initPlayer() {
        FeedPlayerManager manager = FeedPlayerManager.build();
        Intrinsics.checkNotNullExpressionValue(manager, "FeedPlayerManager.build()");
        this.playerManager = manager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        manager.init(FrameworkApplication.getInstance());
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        // Remember the mute choice for the current scene.
        feedPlayerManager.setMuteChangeCallback(new IMuteChangeCallback() {
            @Override
            public final void onMuteChange(boolean mute) {
                // Mute changes before the first startPlay, while scene is still null, are not
                // stored.
                if (TVKAutoPlayManager.getScene(TVKAutoPlayManager.this) != null) {
                    PlayerVoiceTipHelper helper = PlayerVoiceTipHelper.INSTANCE;
                    Integer currentScene = TVKAutoPlayManager.getScene(TVKAutoPlayManager.this);
                    Intrinsics.checkNotNull(currentScene);
                    helper.changeMute(currentScene, mute);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        return feedPlayerManager.isPlaying();
    }

    /**
     * The context is only null-checked; initPlayer uses the application context instead.
     */
    public void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        initPlayer();
    }

    /**
     * Releases the player but keeps the reference, so playerManager stays non-null afterwards.
     */
    public void releasePlayer() {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        feedPlayerManager.release();
    }

    /**
     * Records scene before touching the player, so scene is updated even when playerManager is
     * null and the call then throws.
     */
    public final void setSceneMute(int scene, boolean mute) {
        this.scene = Integer.valueOf(scene);
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager != null) {
            feedPlayerManager.setMute(mute);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
    }

    /**
     * Passes the looping flag straight to the player; requires initPlayer.
     */
    public final void setLooping(boolean looping) {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager != null) {
            feedPlayerManager.setLooping(looping);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
    }

    @Override
    public void stop() {
        FeedPlayerManager feedPlayerManager = this.playerManager;
        if (feedPlayerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        feedPlayerManager.stop();
    }
}
