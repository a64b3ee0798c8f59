package com.qq.ac.miverix.core;

import android.os.Bundle;

import java.util.HashMap;

/**
 *  miverixSession 绑定的客户端组件。
 *
 */
public abstract class MiveRixSessionClient {


    /**
     * miverixSession加载Url时执行的方法
     *
     * @param baseUrl    baseUrl
     * @param data       data
     * @param mimeType   mimeType
     * @param encoding   encoding
     * @param historyUrl historyUrl
     * @param headers    headers
     */
    public abstract void loadDataWithBaseUrlAndHeader(
            String baseUrl,
            String data,
            String mimeType,
            String encoding,
            String historyUrl,
            HashMap<String, String> headers);

    /**
     * webview加载Url时执行的方法
     *
     * @param url    url
     * @param header header
     */
    public abstract void loadUrl(String url, Bundle header);

}
