/*
 * Collects the URL, method, headers, body and content metadata of one HttpClient request, and end
 * passes them to NetworkCaptureHelper together with the current time.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpClientRecord {
    public String url = "";
    public String method = "GET";
    public byte[] requestBody = null;
    public Map<String, List<String>> mHeaders = new HashMap<>();
    public String contentType = "";
    public long contentLength = 0;

    public void setURL(String url) {
        this.url = url;
    }

    /**
     * 按 URL 协议上报本次 HttpClient 请求记录
     */
    public void end() {
        try {
            String scheme = null;
            if (url.startsWith("https://")) {
                scheme = "HTTPS";
            } else if (url.startsWith("http://")) {
                scheme = "HTTP";
            }
            if (scheme != null) {
                NetworkCaptureHelper.onGetNetworkRequest(scheme, url, mHeaders, requestBody, System.currentTimeMillis(), "HttpClient", contentType, contentLength);
            }
        } catch (Exception e) {
            // Any failure from the helper is rethrown unchecked, so it reaches whoever called end.
            throw new RuntimeException(e);
        }
    }
}
