package com.tencent.okweb.webview.listeners;

/** Stand-in for the web container SDK's page error listener type (outside SDK, not served): told a page's load error with its code, text and address. */
public interface IReceivedError {
    void onReceivedErr(int errorCode, String description, String failingUrl);
}
