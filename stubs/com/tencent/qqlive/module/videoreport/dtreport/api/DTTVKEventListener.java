package com.tencent.qqlive.module.videoreport.dtreport.api;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener;

/**
 * Stand-in for the data-tracking report SDK's player event listener (outside SDK, not served): it
 * keeps the app's data provider, whose parameters the SDK would attach to each player event. Like
 * the rest of this stand-in it tracks no play time and sends no event.
 */
public final class DTTVKEventListener implements ITVKPlayerEventListener {
    private final DefaultTVKDataProvider dataProvider;

    private DTTVKEventListener(DefaultTVKDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static DTTVKEventListener create(DefaultTVKDataProvider dataProvider) {
        return new DTTVKEventListener(dataProvider);
    }

    @Override
    public void onPlayerEvent(ITVKMediaPlayer player, PlayerEvent event, EventParams params) {
    }
}
