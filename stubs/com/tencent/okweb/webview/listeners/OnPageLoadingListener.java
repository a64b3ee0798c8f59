package com.tencent.okweb.webview.listeners;

/** Stand-in for the web container SDK's page loading listener type (outside SDK, not served): told when a page starts and ends loading. */
public interface OnPageLoadingListener {
    void onLoadingPageStart();

    void onLoadingPageComplete();
}
