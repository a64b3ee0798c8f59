package com.tencent.okweb.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** Stand-in for the web container SDK's web view (outside SDK, not served): the X5 web view's stand-in. */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }
}
