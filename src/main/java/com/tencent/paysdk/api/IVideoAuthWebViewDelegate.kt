package com.tencent.paysdk.api

import android.content.Context

/**
 * createWebView may return null, so callers need a path for when no web view is made.
 */
interface IVideoAuthWebViewDelegate {
    /**
     * 创建 webview
     * @return
     */
    fun createWebView(context: Context): IVideoAuthWebView?

    /**
     * 同步 cookie 到外部 webview
     *
     * @param callback
     */
    fun synCookies(callback: ISynCookieCallback)
}
