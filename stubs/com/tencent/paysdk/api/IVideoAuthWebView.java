package com.tencent.paysdk.api;

import android.view.View;

import com.tencent.paysdk.jsbridge.api.ITVAJsbridgeHandler;

import java.util.Map;

/**
 * Stand-in for the video payment SDK's web view type (outside code, not served by any registry):
 * the host wraps its own web view in one (called members only).
 */
public interface IVideoAuthWebView {
    /** Receives the value of an evaluated script. */
    interface ValueCallback {
        void onReceiveValue(String value);
    }

    void appendUserAgent(String userAgent);

    void clear();

    void evaluateJavascript(String script, ValueCallback callback);

    ITVAJsbridgeHandler getJsbridgeHandler();

    View getPracticalView();

    void loadUrl(String url, Map<String, String> headers);

    void setBgTransparent();

    void setJsbridgeHandler(ITVAJsbridgeHandler handler);
}
