package com.tencent.okweb.webview.strategy;

import android.content.MutableContextWrapper;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.DefaultWebViewCreator;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the web container SDK's pool of ready web views (outside SDK, not served): it holds the maker and frame page, and the web views it makes on the app's context, kept until cleared. */
public class WebViewPool {
    private final DefaultWebViewCreator creator;
    private final String frameUrl;
    final List<BaseWebView> views = new ArrayList<>();

    public WebViewPool(DefaultWebViewCreator creator, String frameUrl) {
        this.creator = creator;
        this.frameUrl = frameUrl;
    }

    public BaseWebView createWebView() {
        BaseWebView view = creator.create(new MutableContextWrapper(OkWebManager.getInstance().getApplication()));
        views.add(view);
        return view;
    }

    public void clear() {
        for (BaseWebView view : views) {
            view.destroy();
        }
        views.clear();
    }
}
