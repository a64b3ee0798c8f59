package com.tencent.qqlive.module.videoreport.inject.webview.dtwebview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for the data-tracking report SDK's X5 web view (outside SDK, not served): the report
 * SDK tracks no web pages here, so it is the X5 web view as it is.
 */
public class DtX5WebView extends WebView {
    public DtX5WebView(Context context) {
        super(context);
    }
}
