/*
 * Preloads page data alongside page loading. interceptURL moves the work to a logic thread, where
 * a URL is accepted only if it is http or https and has the query _cgipreload=1. For such a URL it
 * derives a data URL over https by appending ".cgi" to the path, injects a ConcurrentData object
 * into the WebView under the JS name "ConcurrentData", and fires the request through CGIRequest.
 * The received data is handed to that object on the UI thread; errors are only logged along with
 * the elapsed time.
 */
package com.tencent.okweb.webview.preloadcgi;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;

/**
 * 并发请求数据的管理类。
 */
public class CGIDataManager {

    public static final String TAG = "CGIDataManager";

    /**
     * Query parameter whose value is given to ConcurrentData as its report key; it may be absent,
     * which yields null.
     */
    public static final String REPORT_KEY = "_cgi_r_key";

    /**
     * 处理URL，执行并发请求和打开URL操作。
     *
     * @param offlineWebView 离线 WebView 对象
     * @param urlString 要打开的url
     */
    public void interceptURL(final BaseWebView offlineWebView, final String urlString) {
        // Null inputs are ignored without logging.
        if (offlineWebView == null || urlString == null) {
            return;
        }
        OkWebThread.postLogicTask(new Runnable() {
            @Override
            public void run() {
                doIntercept(offlineWebView, urlString);
            }
        });
    }

    private void doIntercept(BaseWebView offlineWebView, String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            if (!isConcurrentURL(uri)) {
                return;
            }
            //执行cgi并发请求
            String requestDataUrl = getRequestDataUrl(uri);
            requestData(offlineWebView, requestDataUrl, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getRequestDataUrl(Uri uri) {
        String dataUrl = "";
        // A non-hierarchical URI leaves the empty string, which requestData treats as nothing to
        // fetch.
        if (uri.isHierarchical()) {
            //构造 cgi 请求地址，调试模式下把域名换成开发域名
            String host = uri.getAuthority();
            if(DebugSetting.sDebugMode) {
                host = DebugSetting.sDevAuthority;
            }
            dataUrl = new Uri.Builder()
                    .scheme("https")
                    .encodedAuthority(host)
                    .encodedPath(uri.getEncodedPath() + ".cgi")
                    .encodedQuery(uri.getEncodedQuery())
                    .build()
                    .toString();
        }
        return dataUrl;
    }

    private static boolean isConcurrentURL(Uri uri) {
        if (!isHttpURL(uri)) {
            return false;
        }
        String cgiPreLoad = uri.getQueryParameter("_cgipreload");
        // Only the exact value "1" enables preloading; a missing value or "true" does not.
        return "1".equals(cgiPreLoad);
    }

    private static boolean isHttpURL(Uri uri) {
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    private void requestData(final BaseWebView offlineWebView, String dataUrl, Uri uri) {
        if(TextUtils.isEmpty(dataUrl)) {
            return;
        }
        // Authority plus decoded path, for example "example.com/page", identifies the page to
        // ConcurrentData.
        String host = uri.getAuthority() + uri.getPath();
        String reportKey = uri.getQueryParameter(REPORT_KEY);
        final IConcurrentData concurrentData = new ConcurrentData(host, reportKey);
        //将ConcurrentData对象注入js
        OkWebThread.postUITask(new Runnable() {
            @Override
            public void run() {
                offlineWebView.addJavascriptInterface(concurrentData, "ConcurrentData");
            }
        });
        // uptimeMillis is used only for the cost-time figures in both logs.
        final long startCGIRequest = SystemClock.uptimeMillis();
        CGIRequest cgiRequest = new CGIRequest();
        cgiRequest.requestData(dataUrl, new IConcurrentCallback() {
            @Override
            public void onReceive(String value) {
                OkWebThread.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        concurrentData.setPreLoadedData(offlineWebView, value);
                    }
                });
                long endCGIRequest = SystemClock.uptimeMillis();
                OkWebLog.i(TAG, "onReceive: cost time is " + (endCGIRequest - startCGIRequest)
                        + ", value is " + value);
            }

            @Override
            public void onError(int code) {
                long endCGIRequest = SystemClock.uptimeMillis();
                OkWebLog.i(TAG, "onError: " + code + ", cost time: " + (endCGIRequest - startCGIRequest));
            }
        });
    }
}
