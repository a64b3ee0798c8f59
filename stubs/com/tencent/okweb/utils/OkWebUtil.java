package com.tencent.okweb.utils;

import android.view.ViewGroup;

import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's web view helpers (outside SDK, not served): take a web view out of its parent, or also destroy it. */
public class OkWebUtil {
    public static void removeWebView(BaseWebView webView) {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    public static void destroyWebView(BaseWebView webView) {
        if (webView != null) {
            removeWebView(webView);
            webView.destroy();
        }
    }
}
