package com.tencent.okweb.webview.binding;

import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.webview.BaseWebView;

/** Stand-in for the web container SDK's web view binding proxy type (outside SDK, not served): sets up a bound web view and makes its refresh parent. */
public interface IWebViewBindingProxy extends IBindingProxy {
    void initWebViewExtra(BaseWebView webView);

    IWebRefreshParent createRefreshLayout();
}
