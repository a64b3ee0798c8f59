package com.tencent.okweb.webview.preloadcgi;

/** Stand-in for the web container SDK's page data callback (outside SDK, not served). */
public interface IConcurrentCallback {
    void onReceive(String value);

    void onError(int code);
}
