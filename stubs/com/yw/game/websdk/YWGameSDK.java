package com.yw.game.websdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mini-game web SDK's entry (outside SDK, not served; the game platform is not
 * here). init keeps the app key and channel it is given; play writes the request to the log and
 * opens no game.
 */
public final class YWGameSDK {
    private static final String TAG = "YWGameSDK";
    private static String appKey;
    private static String channel;

    private YWGameSDK() {
    }

    public static void init(Context context, String key, String channelId, String subChannelId) {
        appKey = key;
        channel = channelId;
        Log.d(TAG, "init key=" + key + " channel=" + channelId + "/" + subChannelId);
    }

    public static void play(Context context, String userId, String gameId) {
        Log.d(TAG, "play game " + gameId + " for " + userId + " (key " + appKey + ", channel " + channel + ")");
    }
}
