package com.qq.ac.lib.player.controller.callback;

/**
 * Told when the feed player is muted or unmuted (IFeedView.setMuteChangeCallback).
 */
public interface IMuteChangeCallback {
    void onMuteChange(boolean mute);
}
