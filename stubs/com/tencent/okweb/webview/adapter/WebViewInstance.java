package com.tencent.okweb.webview.adapter;

import com.tencent.okweb.framework.widget.IWebInstance;
import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's web view instance (outside SDK, not served): holds the web view that shows the page. */
public class WebViewInstance implements IWebInstance {
    private final BaseWebView webView;

    public WebViewInstance(BaseWebView webView) {
        this.webView = webView;
    }

    public BaseWebView getWebView() {
        return webView;
    }
}
