package com.tencent.qqlive.module.videoreport.dtreport.api;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the data-tracking report SDK's player data provider (outside SDK, not served): the
 * base that the app's providers extend to add their own parameters to a player's business, open
 * and start events. On its own it adds none: each call gives an empty map.
 */
public class DefaultTVKDataProvider {
    public Map<String, Object> formatBizParams(TVKProperties properties) {
        return new HashMap<>();
    }

    public Map<String, Object> formatOpenParams(TVKPlayerVideoInfo playerVideoInfo, String playType) {
        return new HashMap<>();
    }

    public Map<String, Object> formatStartParams(TVKNetVideoInfo netVideoInfo, boolean isAd) {
        return new HashMap<>();
    }
}
