package com.tencent.okweb.webview.preloadcgi;

import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's preloaded page data type (outside SDK, not served): handed to a web view. */
public interface IConcurrentData {
    void setPreLoadedData(BaseWebView webView, String value);
}
