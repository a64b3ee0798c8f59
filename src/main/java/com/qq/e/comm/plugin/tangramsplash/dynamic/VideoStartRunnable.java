/*
 * Queued when playback starts: binds the custom player to the ad view, turns native video off,
 * sets up overlays and marks the dynamic view shown.
 */
package com.qq.e.comm.plugin.tangramsplash.dynamic;

class VideoStartRunnable implements Runnable {
    final DynamicBridgeListener listener;

    VideoStartRunnable(DynamicBridgeListener l) {
        listener = l;
    }

    @Override
    public void run() {
        DynamicSplashAdView adView = listener.adView;
        adView.bindVideoPlayer(adView.videoPlayer);
        adView.setNativeVideoEnabled(false);
        listener.setupViews();
        adView.onDynamicViewShown();
    }
}
