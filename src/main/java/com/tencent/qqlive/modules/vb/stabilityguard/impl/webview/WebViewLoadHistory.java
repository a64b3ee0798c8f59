/*
 * Keeps the ten most recent WebView loads, newest first, for dumpLoadHistory. Records come from
 * explicit onLoadUrl and onX5UrlLoad calls, tagged with the view's Context class name. They also
 * come from a MethodInvoker on WebViewProvider loadUrl and loadDataWithBaseURL, which supplies no
 * page name. Every path reaches tryRecord while holding the class lock, through synchronized
 * static methods or the invoker's synchronized block.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.GlobalMethodInvokerRegistry;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.MethodInvoker;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WebViewLoadHistory {
    private static final int MAX_RECORD_COUNT = 10;
    private static final String METHOD_LOAD_DATA_WITH_BASE_URL = "loadDataWithBaseURL";
    private static final String METHOD_LOAD_URL = "loadUrl";
    private static final List<LoadRecord> loadRecordList = new ArrayList<>();
    private static final String WEB_VIEW_PROVIDER_CLASS = "android.webkit.WebViewProvider";

    private static final MethodInvoker sWebViewProviderInvoker;
    
    static {
        // Records the first argument when it is a String, then passes the call on through the
        // chain whether or not it was recorded.
        sWebViewProviderInvoker = (methodName, thisObject, chainInvoker, params) -> {
            if (METHOD_LOAD_URL.equals(methodName)
                    || METHOD_LOAD_DATA_WITH_BASE_URL.equals(methodName)) {
                if (params.length >= 1 && params[0] instanceof String) {
                    String url = (String) params[0];
                    // tryRecord has no lock of its own, so this block takes the same class lock
                    // the synchronized static methods use.
                    synchronized (WebViewLoadHistory.class) {
                        tryRecord(null, url, false);
                    }
                }
            }
            return chainInvoker.onInvoke(methodName, thisObject, null, params);
        };
    }

    synchronized public static String dumpLoadHistory() {
        if (loadRecordList.isEmpty()) {
            return "No records";
        }
        StringBuilder builder = new StringBuilder();
        for (LoadRecord record : loadRecordList) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append("isX5=");
            builder.append(record.fromX5);
            builder.append(", loadTime=");
            builder.append(TimeUtils.formatMillis(record.timestamp));
            builder.append(", page=");
            builder.append(record.pageName);
            builder.append(", url=");
            builder.append(record.url);
        }
        return builder.toString();
    }

    synchronized public static void init() {
        String methodImplClass = WEB_VIEW_PROVIDER_CLASS;
        GlobalMethodInvokerRegistry.registerMethodInvokerWithAnyArgs(sWebViewProviderInvoker,
                methodImplClass, METHOD_LOAD_URL);
        GlobalMethodInvokerRegistry.registerMethodInvokerWithAnyArgs(sWebViewProviderInvoker,
                methodImplClass, METHOD_LOAD_DATA_WITH_BASE_URL);
    }

    synchronized public static void onLoadUrl(WebView webView, String url) {
        String caller = webView.getContext().getClass().getName();
        tryRecord(caller, url, false);
    }

    synchronized public static void onX5UrlLoad(com.tencent.smtt.sdk.WebView webView, String url) {
        String caller = webView.getContext().getClass().getName();
        tryRecord(caller, url, true);
    }

    private static void tryRecord(@Nullable String pageName, @NonNull String url, boolean isFromX5) {
        for (LoadRecord record : loadRecordList) {
            // A record counts as a duplicate when it has the same source and URL, is less than
            // 2000 ms old, and has the same page unless the new page is null. Example: onLoadUrl
            // records page "A" for url u, then the hooked loadUrl sends (null, u) 500 ms later;
            // null matches any page, so it is dropped. In the reverse order, "A" differs from the
            // stored null, so both are kept.
            boolean isSameRecord = (isFromX5 == record.fromX5)
                    && (System.currentTimeMillis() - record.timestamp) < 2000
                    && TextUtils.equals(url, record.url)
                    && (pageName == null || TextUtils.equals(pageName, record.pageName));
            if (isSameRecord) {
                return;
            }
        }

        LoadRecord record = new LoadRecord();
        record.pageName = pageName;
        record.url = url;
        record.timestamp = System.currentTimeMillis();
        record.fromX5 = isFromX5;
        // At ten records the last entry, which is the oldest, is removed before the new one is
        // inserted at index 0.
        if (loadRecordList.size() >= MAX_RECORD_COUNT) {
            loadRecordList.remove(loadRecordList.size() -1);
        }
        loadRecordList.add(0, record);
    }

    private static class LoadRecord {
        boolean fromX5;
        String pageName;
        long timestamp;
        String url;
    }
}
