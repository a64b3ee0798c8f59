package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.DefaultWebViewCreator;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the web container SDK's pool of ready web views (outside SDK, not served): it holds the maker and frame page, and the web views kept until cleared. */
public class WebViewPool {
    private final DefaultWebViewCreator creator;
    private final String frameUrl;
    final List<BaseWebView> views = new ArrayList<>();

    public WebViewPool(DefaultWebViewCreator creator, String frameUrl) {
        this.creator = creator;
        this.frameUrl = frameUrl;
    }

    public void clear() {
        for (BaseWebView view : views) {
            view.destroy();
        }
        views.clear();
    }
}
