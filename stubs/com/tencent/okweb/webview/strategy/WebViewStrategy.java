package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.framework.loadstrategy.IStrategy;
import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's web view loading strategy (outside SDK, not served): holds the web view it prepared. */
public class WebViewStrategy implements IStrategy {
    private final BaseWebView webView;

    public WebViewStrategy(BaseWebView webView) {
        this.webView = webView;
    }

    public BaseWebView getWebView() {
        return webView;
    }
}
