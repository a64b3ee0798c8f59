package com.tencent.okweb.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;

import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.listeners.IReceivedError;
import com.tencent.okweb.webview.listeners.OnPageLoadingListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 继承 WebViewClient，处理内嵌H5中的一些事件，如加载完成，开始加载，加载出错等
 */
public abstract class BaseWebViewClient extends WebViewClient {
    /**
     * The TAG string differs from the class name, so log lines from this client appear under
     * "DefaultWebViewClient".
     */
    private static final String TAG = "DefaultWebViewClient";

    private boolean                     needClearHistory           = true;
    /**
     * This is a plain ArrayList iterated in onPageStarted/onPageFinished. Adding a loading
     * listener from inside one of those callbacks would throw ConcurrentModificationException.
     */
    private ArrayList<OnPageLoadingListener> mOnPageLoadingListeners    = new ArrayList<>();
    /**
     * Copy-on-write, so an error listener added while onReceivedError is iterating does not break
     * the loop.
     */
    private List<IReceivedError>        mURLReceivedErrors         = new CopyOnWriteArrayList<>();

    public  IJsModuleProvider mJsModuleProvider;
    public  BaseWebView       mWebView;
    public  IOfflinePackage   mOfflinePackage;

    public BaseWebViewClient(BaseWebView webView) {
        this.mWebView = webView;
    }

    /**
     * Null is ignored. Duplicates are kept, so the same listener added twice is notified twice.
     */
    public final void addIReceivedErrorListener(IReceivedError listener) {
        if (listener != null) {
            mURLReceivedErrors.add(listener);
        }
    }

    public final void addOnPageLoadingListener(OnPageLoadingListener listener) {
        if (listener != null) {
            mOnPageLoadingListeners.add(listener);
        }
    }

    /**
     * 释放 WebView 引用并清空所有监听
     */
    public void clear() {
        // After this, callbacks still run but notify no listener. mOfflinePackage is kept.
        mWebView = null;
        mJsModuleProvider = null;
        mURLReceivedErrors.clear();
        mOnPageLoadingListeners.clear();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Nothing happens without a chrome client. The callback only logs each recorded URL and
        // changes no state.
        WebChromeClient webChromeClient = view.getWebChromeClient();
        if (webChromeClient != null) {
            webChromeClient.getVisitedHistory(new ValueCallback<String[]>() {
                @Override
                public void onReceiveValue(String[] strings) {
                    int urlRecordSize = strings.length;
                    for (int i = 0; i < urlRecordSize; i++) {
                        OkWebLog.i(TAG, "doUpdateVisitedHistory url = " + strings[i]);
                    }
                }
            });
        }
    }

    @Override
    @CallSuper
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Subclasses must call super, or loading listeners never receive start or complete events.
        for (OnPageLoadingListener listener : mOnPageLoadingListeners) {
            listener.onLoadingPageComplete();
        }
    }

    @Override
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        for (OnPageLoadingListener listener : mOnPageLoadingListeners) {
            listener.onLoadingPageStart();
        }
    }

    @Override
    @CallSuper
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        for (IReceivedError errListener : mURLReceivedErrors) {
            errListener.onReceivedErr(errorCode, description, failingUrl);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // RenderProcessGoneDetail.didCrash needs API 26. Below that, report the event as not
        // handled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // 渲染进程崩溃时返回 true，表示已自行处理
        if (detail.didCrash()) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            view.destroy();
            return true;
        }
        // The renderer ended without crashing, for example killed by the system, so default
        // handling applies.
        return super.onRenderProcessGone(view, detail);
    }

    public void resetNeedClearHistory() {
        needClearHistory = true;
    }

    public final void setJsModuleProvider(IJsModuleProvider jsModuleProvider) {
        this.mJsModuleProvider = jsModuleProvider;
    }

    public final void setOfflinePackage(IOfflinePackage offlinePackage) {
        this.mOfflinePackage = offlinePackage;
    }

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView. If WebViewClient is not
     * provided, by default WebView will ask Activity Manager to choose the
     * proper handler for the url. If WebViewClient is provided, return true
     * means the host application handles the url, while return false means the
     * current WebView handles the url. This method is not called for requests
     * using the POST "method".
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url to be loaded.
     * @return True if the host application wants to leave the current WebView
     * and handle the url itself, otherwise return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        OkWebLog.i(TAG, "shouldOverrideUrlLoading url = " + url);
        // Only logs the URL. Whether the load is taken over stays with the default behaviour.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
