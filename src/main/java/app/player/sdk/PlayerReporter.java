package app.player.sdk;

import app.log.LogsManager;

/**
 * Reports the player's events: each open and each playback error is logged through LogsManager.
 */
public class PlayerReporter {
    private static final String TAG = "PlayerReporter";

    public static void reportOpen() {
        LogsManager.info(TAG, "open");
    }

    public static void reportError(int errCode) {
        LogsManager.error(TAG, "error code=" + errCode);
    }
}
