package com.tencent.okweb.webview.preloadcgi;

import android.webkit.JavascriptInterface;

import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's preloaded page data (outside SDK, not served): the data loaded for a page, which its scripts read. */
public class ConcurrentData implements IConcurrentData {
    private final String host;
    private final String reportKey;
    private String value;

    public ConcurrentData(String host, String reportKey) {
        this.host = host;
        this.reportKey = reportKey;
    }

    @Override
    public void setPreLoadedData(BaseWebView webView, String value) {
        this.value = value;
    }

    @JavascriptInterface
    public String getData() {
        return value;
    }
}
