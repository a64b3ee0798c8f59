package com.qq.e.tg.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's splash ad (outside SDK, not served). No ad network runs here: a fetch
 * shows nothing and tells the listener, on the main thread, that there is no ad.
 */
public class TGSplashAD {
    private final TGSplashAdListener listener;

    public TGSplashAD(Context context, View skipView, String appId, String posId,
                      TGSplashAdListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
        }
    }

    public void setAdLogoView(View view) {
    }

    public void setPreloadView(View view) {
    }

    public void setFloatView(View view) {
    }

    public void setNeedUseCustomFloatViewPosition(boolean custom) {
    }
}
