/*
 * Adapts the abstract session client to a WebView: each load call is forwarded to the webView
 * field. setWebView must fill that field before any load call, or a NullPointerException follows.
 */
package com.qq.ac.miverix.core;

import android.os.Bundle;
import android.util.Log;

import com.qq.ac.miverix.util.MiveRixUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 *  MiveRixSessionClient的具体实现类，做方法承接
 *
 */
public class MiveRixSessionClientImpl extends MiveRixSessionClient {
    private static final String LOG_TAG = "MiveRixSdk_MiveRixSessionClient";

    public WebView webView;

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        // The headers map is not used; only the five WebView arguments are forwarded.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
        MiveRixUtils.log(LOG_TAG, Log.INFO, "loadDataWithBaseUrlAndHeader baseUrl = " + baseUrl);
    }

    @Override
    public void loadUrl(String url, Bundle header) {
        // The header Bundle is ignored; only the url reaches the WebView.
        webView.loadUrl(url);
        MiveRixUtils.log(LOG_TAG, Log.INFO, "loadUrl url = " + url);
    }

    /**
     * miverixSession加载Url时执行的方法
     *
     * @param baseUrl    baseUrl
     * @param data       data
     * @param mimeType   mimeType
     * @param encoding   encoding
     * @param historyUrl historyUrl
     */
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(
                baseUrl,
                data,
                mimeType, //mimetype
                encoding, //encoding
                historyUrl);  //history url
        MiveRixUtils.log(LOG_TAG, Log.INFO, "loadDataWithBaseUrl baseUrl = " + baseUrl);
    }


    /**
     * Replaces the target without any check; later load calls go to the new view.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

}
