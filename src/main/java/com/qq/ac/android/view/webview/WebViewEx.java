/*
 * Hands out X5 web views from a one-slot static pool, creating a new one when the pool is empty or
 * holds a destroyed view. A static block picks the engine and sets SDK options once on class load,
 * before any view exists. Creation failures are kept in static fields so later attempts can fail
 * at once, and obtain reports how long getting a view took and whether it was reused. Views start
 * with network images blocked until loadImages is called.
 */
package com.qq.ac.android.view.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log.LogsManager;
import app.webview.CallbackClientExtension;
import app.webview.SuperCallbackClient;
import app.webview.WebViewHelper;

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;
import com.qq.ac.android.report.util.ComicBeaconConfig;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.inject.webview.dtwebview.DtX5WebView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewEx extends DtX5WebView {
    /**
     * Filled only by preload and only while empty, so it holds at most one view; obtain takes from
     * the front.
     */
    private static ArrayList<WebViewEx> pool = new ArrayList<>();
    /**
     * Set by destroy so obtain discards a pooled view that was torn down instead of reusing it.
     */
    private boolean destroyed = false;
    private static boolean initFailed;//WebView创建是否已经失败
    /**
     * -1 means no installed WebView and -2 a native link failure, both of which also set
     * initFailed; -3 is any other exception and leaves initFailed false, so the next call tries
     * again.
     */
    private static int errorCode;

    static {
        // The engine choice has to be made before the first view is created, which running it in
        // the static block ensures.
        initTbsSettings();
        HashMap<String, Object> map = new HashMap<>();
        map.put("SET_SENDREQUEST_AND_UPLOAD", "false");
        QbSdk.initTbsSettings(map);
    }

    public static class WebViewInitException extends Exception {
        public WebViewInitException(String msg) {
            super(msg);
        }
    }

    private WebViewEx(Context context) {
        super(createCompatContext(context));
        // New views start with image blocking on, the same state a reused pooled view is reset to
        // in obtain.
        resetState(null, true);

        final SuperCallbackClient callbackClient = new SuperCallbackClient(this);
        this.setWebViewCallbackClient(callbackClient);
        // The same callback client also serves the X5 extension when one exists, so both paths
        // report to one object.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setWebViewClientExtension(new CallbackClientExtension(callbackClient));
        }
    }

    private static Context createCompatContext(Context context) {
        // API 21 and 22 get a context built from a fresh configuration
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            context = context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public static WebViewEx obtain(Context context) throws WebViewInitException {
        Long initTime = SystemClock.elapsedRealtime();
        // Report fields: page is the context's class name, state is "0" for a reused pooled view
        // and "1" for a new one, and initTime is the elapsed milliseconds as a string.
        HashMap initTimeMap = new HashMap<>();
        initTimeMap.put("page",context.getClass().getSimpleName());
        WebViewEx wv;
        if (!pool.isEmpty()) {
            wv = pool.remove(0);
            if (wv.destroyed) {
                wv = createWebView(context);
                initTimeMap.put("state","1");
            } else {
                wv.resetState(null, true);
                initTimeMap.put("state","0");
            }
        } else {
            wv = createWebView(context);
            initTimeMap.put("state","1");
        }
        Long usedTime = SystemClock.elapsedRealtime() - initTime;
        initTimeMap.put("initTime", ""+usedTime);
        ComicBeaconConfig.onUserAction("WebInit", initTimeMap);
        return wv;
    }

    private static boolean isPreloadEnabled() {
        return MonitorConfManager.INSTANCE.isModeTwo("40051");
    }

    private static boolean isForceSystemWebView() {
        return MonitorConfManager.INSTANCE.isModeTwo("40029");
    }

    private void setBlockNetworkImage(boolean block) {
        WebSettings settings = getSettings();
        settings.setBlockNetworkImage(block);
        // From KitKat on, automatic loading stays on and only network images are blocked; below
        // KitKat automatic loading is turned off too, which loadImages later switches back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
    }


    private static WebViewEx createWebView(Context context) throws WebViewInitException {
        // Example: after a missing WebView, errorCode is -1 and initFailed is true, so every later
        // call throws "-1" without trying again.
        if (initFailed) {
            throw new WebViewInitException(String.valueOf(errorCode));
        }
        try {
            return new WebViewEx(context);
        } catch (UnsatisfiedLinkError e) {
            initFailed = true;
            errorCode = -2;
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("No WebView installed")) {
                errorCode = -1;
                initFailed = true;
            }else {
                errorCode = -3;
            }
        }
        throw new WebViewInitException(String.valueOf(errorCode));
    }

    /**
     * preload a webview into the pool
     */
    public static void preload(Context context) {
        try {
            if (!isPreloadEnabled()) {
                return;
            }
            if (pool.size() > 0) {
                return;
            }
            WebViewEx wv = createWebView(context);
            pool.add(wv);
        } catch (Exception e) {
            LogUtil.error("WebViewEx", e);
        }
    }

    private static void initTbsSettings() {
        boolean forceWebView = isForceSystemWebView();
        LogsManager.debug("WebViewEx", " isForceSystemWebView=" + forceWebView);
        if (forceWebView) {
            QbSdk.forceSysWebView();
        }
    }

    /**
     * A blank first history entry counts as nothing to go back to.
     */
    @Override
    public boolean canGoBack() {
        WebBackForwardList webbackforwardlist = copyBackForwardList();
        // Only the case with exactly one entry behind the current page is checked; there a missing
        // or about:blank first item gives false, e.g. history [about:blank, page] at index 1.
        if (webbackforwardlist.getCurrentIndex() == 1) {
            WebHistoryItem webhistoryitem = webbackforwardlist.getItemAtIndex(0);
            if (null == webhistoryitem) {
                return false;
            }
            if ("about:blank".equals(webhistoryitem.getUrl())) {
                return false;
            }
        }
        return super.canGoBack();
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    public boolean hasValidUrl() {
        String url = getUrl();
        WebBackForwardList webbackforwardlist = copyBackForwardList();
        // On the first history entry, about:blank counts as no page; otherwise any non-empty URL
        // counts as valid.
        if (webbackforwardlist.getCurrentIndex() == 0) {
            if ("about:blank".equals(url)) {
                return false;
            }
        }
        return !TextUtils.isEmpty(url);
    }

    public void resetState(String htmlData, boolean blockNetworkImages) {
        WebViewHelper.configure(this, htmlData);
        setBlockNetworkImage(blockNetworkImages);
    }

    public void loadImages() {
        WebSettings settings = getSettings();
        settings.setBlockNetworkImage(false);
        if (!settings.getLoadsImagesAutomatically()) {
            settings.setLoadsImagesAutomatically(true);
        }
    }

}
