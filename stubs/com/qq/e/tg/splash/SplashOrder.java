package com.qq.e.tg.splash;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's splash order (outside SDK, not served). No ad network runs here, so
 * no order is ever fetched: it is never interactive or a video, and carries no click URL or
 * pass-through data.
 */
public class SplashOrder {
    public SplashOrder(Context context, String appId) {
    }

    public boolean isInteractive() {
        return false;
    }

    public int getInteractiveAdType() {
        return 0;
    }

    public boolean isVideoAd() {
        return false;
    }

    public String getCl() {
        return null;
    }

    public JSONObject getPassThroughData() {
        return null;
    }
}
