package com.tencent.odk.player;

import android.content.Context;

/**
 * Stand-in for the player's analytics SDK settings (outside SDK, not served). No analytics server
 * is reached, so no device id is assigned: getMid gives "".
 */
public final class StatConfig {
    private StatConfig() {
    }

    public static String getMid(Context context) {
        return "";
    }
}
