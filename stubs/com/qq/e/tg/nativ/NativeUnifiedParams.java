package com.qq.e.tg.nativ;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad SDK's native ad request parameters (outside SDK, not served).
 */
public class NativeUnifiedParams {
    private String appId;
    private String posId;
    private WeakReference<Context> weakContext;
    private WeakReference<NativeADUnifiedListener> weakNativeListener;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public WeakReference<Context> getWeakContext() {
        return weakContext;
    }

    public void setWeakContext(WeakReference<Context> weakContext) {
        this.weakContext = weakContext;
    }

    public WeakReference<NativeADUnifiedListener> getWeakNativeListener() {
        return weakNativeListener;
    }

    public void setWeakNativeListener(WeakReference<NativeADUnifiedListener> weakNativeListener) {
        this.weakNativeListener = weakNativeListener;
    }
}
