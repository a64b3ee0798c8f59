package com.tencent.qqlive.module.videoreport.inject.webview.webclient;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Stand-in for the data-tracking report SDK's X5 chrome client (outside SDK, not served): the
 * report SDK tracks no web pages here, so it is the X5 chrome client as it is.
 */
public class ReportX5CoreWebChromeClient extends WebChromeClient {
}
