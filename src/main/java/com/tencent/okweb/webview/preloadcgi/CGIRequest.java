/*
 * Bridges the preload callback to the configured loader. It looks up the instance manager
 * registered as "WebView", takes its CGI loader, and turns the loader's JSONObject responses into
 * strings for IConcurrentCallback. Without a loader it reports error -1 at once; a null result
 * from the loader is dropped and neither callback method runs.
 */
package com.tencent.okweb.webview.preloadcgi;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.manager.WebViewManager;

import org.json.JSONObject;

public class CGIRequest {

    public void requestData(final String cgiUrl, final IConcurrentCallback callback) {
        // The cast requires the "WebView" manager to be a WebViewManager; the loader is whatever
        // its init stored.
        ICGILoader cgiLoader = ((WebViewManager) OkWebManager.getInstance().getWebInstanceManager(
                "WebView")).getCGILoader();
        if(cgiLoader == null) {
            OkWebLog.e("CGIDataManager", "requestData error, loader is null");
            if(callback != null) callback.onError(-1);
            return;
        }
        ICGILoader.OnCgiResponse l = new ICGILoader.OnCgiResponse() {
            @Override
            public void onReceive(JSONObject result) {
                if(result != null && callback != null) {
                    callback.onReceive(result.toString());
                }
            }

            @Override
            public void onError(int errCode) {
                if(callback != null) {
                    callback.onError(errCode);
                }
            }
        };
        // The second argument is passed as null; responses arrive only through the adapter above.
        cgiLoader.getPageData(cgiUrl, null, l);
    }
}
