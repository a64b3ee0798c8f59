package com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative;

/**
 * Stand-in for the video player SDK's native player wrapper (outside SDK, not served). The
 * player's native library is a device library that is not on this machine, so the player is never
 * available.
 */
public final class TVKPlayerNativeWrapper {
    private TVKPlayerNativeWrapper() {
    }

    public static boolean isPlayerAvailable() {
        return false;
    }
}
