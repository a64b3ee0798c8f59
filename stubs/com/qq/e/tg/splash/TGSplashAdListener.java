package com.qq.e.tg.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's splash ad callbacks (outside SDK, not served).
 */
public interface TGSplashAdListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADFetch();

    void onADSkip();
}
