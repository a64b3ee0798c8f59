package com.qq.e.tg.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's splash preload callbacks (outside SDK, not served).
 */
public interface SplashADPreloadListener {
    void onLoadSuccess();

    void onError(AdError error);
}
