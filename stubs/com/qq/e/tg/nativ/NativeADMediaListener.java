package com.qq.e.tg.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's video ad callbacks (outside SDK, not served).
 */
public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}
