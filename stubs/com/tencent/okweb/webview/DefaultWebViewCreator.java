package com.tencent.okweb.webview;

import android.content.Context;

/** Stand-in for the web container SDK's web view maker (outside SDK, not served): a plain web view. */
public class DefaultWebViewCreator {
    public BaseWebView create(Context context) {
        return new BaseWebView(context);
    }
}
