package com.tencent.paysdk.jsbridge;

import android.app.Activity;

import com.tencent.paysdk.api.IVideoAuthJsApiDelegate;
import com.tencent.paysdk.api.IVideoAuthWebView;
import com.tencent.paysdk.jsbridge.api.ITVAJsbridgeHandler;

/**
 * Stand-in for the video payment SDK's JS bridge handler (outside code, not served by any
 * registry). Its payment pages are not served here, so it keeps what it is built with and takes
 * no URL as a bridge message: the web view navigates as usual.
 */
public class TVAJsbridgeHandler implements ITVAJsbridgeHandler {
    private final Activity activity;
    private final IVideoAuthWebView webView;
    private final IVideoAuthJsApiDelegate delegate;

    public TVAJsbridgeHandler(Activity activity, IVideoAuthWebView webView, Object extra1, Object extra2,
                              IVideoAuthJsApiDelegate delegate) {
        this.activity = activity;
        this.webView = webView;
        this.delegate = delegate;
    }

    @Override
    public boolean isTvaJsbridge(String url) {
        return false;
    }

    @Override
    public void handleJsbridge(String url) {
    }
}
