package com.tencent.okweb.webview.preloadcgi;

import org.json.JSONObject;

/** Stand-in for the web container SDK's page data loader type (outside SDK, not served): the host loads a page's data by address. */
public interface ICGILoader {
    void getPageData(String url, JSONObject params, OnCgiResponse response);

    interface OnCgiResponse {
        void onReceive(JSONObject result);

        void onError(int errCode);
    }
}
