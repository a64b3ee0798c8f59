package com.tencent.okweb.webview.binding;

import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's default web view binding proxy (outside SDK, not served): sets nothing up and makes no refresh parent. */
public class DefaultWebViewHelper implements IWebViewBindingProxy {
    @Override
    public void initWebViewExtra(BaseWebView webView) {
    }

    @Override
    public IWebRefreshParent createRefreshLayout() {
        return null;
    }
}
