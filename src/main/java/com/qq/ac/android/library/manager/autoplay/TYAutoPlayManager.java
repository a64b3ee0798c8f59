/*
 * Adapts a TYFeedManager player to the IAutoPlayManager contract for feed auto-play. initPlayer
 * creates and stores the feed manager. play records the item's identifiers and opens its URL at a
 * start position. getReportBundle reads those identifiers back, together with playback progress
 * from the same manager, for reporting. getCurrentPosition, getVideoView and isPlaying use the
 * manager without a null check, so initPlayer must run before them, while play, stop and release
 * do nothing to the player when no manager exists.
 */
package com.qq.ac.android.library.manager.autoplay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qq.ac.android.bean.AutoPlayBean;
import com.tencent.liteav.common.manager.TYFeedManager;

public final class TYAutoPlayManager implements IAutoPlayManager {
    public TYFeedManager feedManager;
    public String vid;
    public String mtaBusinessId;
    public String mtaBusinessType;
    /**
     * Holds the isManual flag passed to play; getReportBundle negates it, and a null value reads
     * as true, giving is_auto false.
     */
    public Boolean isAuto;

    @Override
    public void onVidChanged(String vid) {
    }

    @Override
    public void play(AutoPlayBean.Player player, long playPosition, boolean isManual) {
        // A player that is not a TYPlayer yields null here, so every recorded field becomes null
        // and openMedia receives a null URL and level.
        AutoPlayBean.TYPlayer iPlayer = player instanceof AutoPlayBean.TYPlayer ? (AutoPlayBean.TYPlayer) player : null;
        this.vid = iPlayer != null ? iPlayer.vid : null;
        this.mtaBusinessId = iPlayer != null ? iPlayer.mtaBusinessId : null;
        this.mtaBusinessType = iPlayer != null ? iPlayer.mtaBusinessType : null;
        this.isAuto = isManual;
        TYFeedManager feedManager = this.feedManager;
        if (feedManager != null) {
            feedManager.openMedia(iPlayer != null ? iPlayer.playUrl : null, iPlayer != null ? iPlayer.levelP : null, playPosition);
        }
    }

    @Override
    public Bundle getReportBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("v_id", vid);
        bundle.putString("item_id", mtaBusinessId);
        bundle.putString("item_type", mtaBusinessType);
        TYFeedManager feedManager = this.feedManager;
        bundle.putString("cur", String.valueOf(feedManager != null ? feedManager.getCurrentPosition() : 0L));
        long currentTimeMillis = System.currentTimeMillis();
        TYFeedManager feedManager2 = this.feedManager;
        // Whole seconds since rendering started, by integer division: 12,500 ms elapsed gives 12.
        bundle.putLong("du", (currentTimeMillis - (feedManager2 != null ? feedManager2.getStartRenderTime() : 0L)) / 1000);
        TYFeedManager feedManager3 = this.feedManager;
        bundle.putString("total", String.valueOf(feedManager3 != null ? feedManager3.getDuration() : 0L));
        Boolean bool = this.isAuto;
        // Example: play(..., true) stores true, so is_auto is false; play(..., false) gives
        // is_auto true.
        bundle.putBoolean("is_auto", !(bool != null ? bool.booleanValue() : true));
        return bundle;
    }

    public void initPlayer(Context context) {
        TYFeedManager feedManager = new TYFeedManager();
        feedManager.initPlayer(context);
        this.feedManager = feedManager;
    }

    public void release() {
        TYFeedManager feedManager = this.feedManager;
        if (feedManager != null) {
            feedManager.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        TYFeedManager feedManager = this.feedManager;
        return feedManager.getCurrentPosition();
    }

    @Override
    public View getVideoView() {
        TYFeedManager feedManager = this.feedManager;
        return feedManager.getVideoView();
    }

    @Override
    public boolean isPlaying() {
        TYFeedManager feedManager = this.feedManager;
        return feedManager.isPlaying();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void stop() {
        TYFeedManager feedManager = this.feedManager;
        if (feedManager != null) {
            feedManager.stop();
        }
    }
}
