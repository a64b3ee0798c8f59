/*
 * Creates at most one WebViewBinding at a time and forwards lifecycle, back-press, refresh and
 * JS-module calls to it. Each call first checks for a binding, so calls before createBinding or
 * after a destroy do nothing. getWebInstance wraps the binding's WebView once and caches the
 * wrapper. onActivityCreate must come after createBinding, because that is when the WebView is
 * attached. Both destroy paths drop the binding, so the next createBinding builds a new one.
 */
package com.tencent.okweb.webview.adapter;

import android.app.Activity;
import android.view.View;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebInstance;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.OkWebLog;

/**
 *  核心功能：WebView容器管理类
 *  1. 创建WebView容器
 *  2. 绑定WebView和容器
 */
public class WebViewAdapter extends BaseWebAdapter {

    private static final String TAG = "WebViewAdapter";

    private WebViewInstance mWebInstance;

    private WebViewBinding mWebViewBinding;

    @Override
    public int getWebType() {
        return 0;
    }


    @Override
    public void bindJSModuleProvider(IJsModuleProvider provider) {
        if (mWebViewBinding != null) {
            mWebViewBinding.setJSModuleProvider(provider);
        }
    }

    @Override
    public void closePullRefresh() {
        if (mWebViewBinding == null) {
            return;
        }
        // getRefreshParent returns non-null only when the WebView's direct parent implements
        // IWebRefreshParent, so the cast below holds.
        View refreshParent = mWebViewBinding.getRefreshParent();
        if (refreshParent == null) {
            return;
        }
        ((IWebRefreshParent) refreshParent).setEnableRefresh(false);
    }

    @Override
    public IBinding createBinding(String url) {
        // The url is not used, and repeated calls return the same binding until a destroy clears
        // it.
        if (mWebViewBinding == null) {
            mWebViewBinding = new WebViewBinding();
        }
        return mWebViewBinding;
    }

    @Override
    public View getRefreshWebParent() {
        if (mWebViewBinding != null) {
            return mWebViewBinding.getRefreshParent();
        }

        return null;
    }

    @Override
    public IWebInstance getWebInstance() {
        // If no binding exists yet, this returns null and tries again on the next call; once
        // built, the wrapper is reused.
        if (mWebInstance == null) {
            if (mWebViewBinding != null) {
                mWebInstance = new WebViewInstance(mWebViewBinding.getWebView());
            }
        }

        return mWebInstance;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // Without a binding there is no container to add the WebView to, so attaching is skipped.
        if (mWebViewBinding == null) {
            OkWebLog.e(TAG, "onActivityCreate: wtf, WebView Binding is null, return");
            return;
        }
        mWebViewBinding.addWebView();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // The binding destroys its WebView; clearing the field turns the forwarding methods into
        // no-ops.
        if (mWebViewBinding != null) {
            mWebViewBinding.onDestroy();
            mWebViewBinding = null;
        }
        mActivity = null;
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        if (mWebViewBinding != null) {
            mWebViewBinding.onPause();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        if (mWebViewBinding != null) {
            mWebViewBinding.onResume();
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only when the WebView had history and has just gone back one step; otherwise the
        // host handles the back press.
        return mWebViewBinding != null && mWebViewBinding.canProcessBackPress();
    }

    @Override
    public void onDestroyWithoutWeb() {
        super.onDestroyWithoutWeb();

        // The binding resets and detaches the WebView without destroying it, and mActivity is left
        // as it is.
        if (mWebViewBinding != null) {
            mWebViewBinding.onDestroyWithoutWeb();
            mWebViewBinding = null;
        }
    }

    @Override
    public void refreshPage(String url) {
        if (mWebViewBinding != null) {
            // Does nothing without network access; a null url reloads the current page.
            mWebViewBinding.refresh(url);
        }
    }

    public void registerTempRefreshListener(IWebRefreshParent.RefreshListener listener) {
        if (mWebViewBinding == null) {
            return;
        }

        // The listener is only stored while the WebView is not in a parent, because addWebView
        // applies the stored listener when it attaches the view; once attached, the listener is
        // dropped.
        if (!mWebViewBinding.isHasParent()) {
            mWebViewBinding.registerTempRefreshListener(listener);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
