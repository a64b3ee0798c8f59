package com.tencent.okweb.webview.listeners;

/** Stand-in for the web container SDK's chrome client listener type (outside SDK, not served); nothing in the tree calls it. */
public interface IChromeClientListener {
}
