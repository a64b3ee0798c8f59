package com.qq.e.tg.splash;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's splash preloader (outside SDK, not served). No ad network runs here:
 * each preload fails at once with the no-ad error.
 */
public class TGSplashPreloader {
    public TGSplashPreloader(Context context, String appId, String posId, LoadAdParams params) {
    }

    public void execute(SplashADPreloadListener listener) {
        if (listener != null) {
            listener.onError(AdError.noAd());
        }
    }
}
