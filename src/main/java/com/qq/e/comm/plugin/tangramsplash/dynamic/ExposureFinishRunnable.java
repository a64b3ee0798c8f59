/*
 * Queued on render finish: for ads with no playable video it sets up overlays and marks the
 * dynamic view shown.
 */
package com.qq.e.comm.plugin.tangramsplash.dynamic;

class ExposureFinishRunnable implements Runnable {
    final DynamicBridgeListener listener;

    ExposureFinishRunnable(DynamicBridgeListener l) {
        listener = l;
    }

    @Override
    public void run() {
        if (!listener.videoPlayable) {
            listener.setupViews();
            listener.adView.onDynamicViewShown();
        }
    }
}
