package com.tencent.okweb.webview;

import android.content.Context;

import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.webview.listeners.IChromeClientListener;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the web container SDK's web view (outside SDK, not served): the X5 web view's stand-in.
 * It keeps the page's script modules, whether going back is forbidden and the listeners it is given; it
 * has no offline package, so an offline load is a plain load.
 */
public class BaseWebView extends WebView {
    private IJsModuleProvider jsModuleProvider;
    private boolean forbidGoBack;
    final List<IReceivedError> errorListeners = new ArrayList<>();
    final List<OnPageLoadingListener> loadingListeners = new ArrayList<>();
    final List<IChromeClientListener> chromeClientListeners = new ArrayList<>();

    public BaseWebView(Context context) {
        super(context);
    }

    public void offlineLoadUrl(String url) {
        loadUrl(url);
    }

    public void setJsModuleProvider(IJsModuleProvider provider) {
        jsModuleProvider = provider;
    }

    public void setForbidGoBack(boolean forbid) {
        forbidGoBack = forbid;
    }

    @Override
    public boolean canGoBack() {
        return !forbidGoBack && super.canGoBack();
    }

    public void addIReceivedErrorListener(IReceivedError listener) {
        if (listener != null) {
            errorListeners.add(listener);
        }
    }

    public void addOnPageLoadingListener(OnPageLoadingListener listener) {
        if (listener != null) {
            loadingListeners.add(listener);
        }
    }

    public void addChromeClientListener(IChromeClientListener listener) {
        if (listener != null) {
            chromeClientListeners.add(listener);
        }
    }
}
