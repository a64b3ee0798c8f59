/*
 * Wraps a Tencent X5 WebView for one page object and turns JavaScript prompt messages into hybrid
 * bridge calls. A subclass is built by the companion factory, which picks the concrete component
 * and stores the page and activity that dispatch later needs. PageWebViewClient forwards load
 * start, finish and main-frame errors to the listener, while JsBridgeChromeClient reads prompts
 * with the txcomicin scheme and passes them to dispatchJsCall. dispatchJsCall shares state through
 * WebInterfaceHelper's callbackArgs maps, keyed by the page's hashCode. release detaches and
 * destroys the view and drops the page.
 */
package com.qq.ac.android.view.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.crash.CrashReportManager
import app.event3.WebViewSetTitle
import app.log.LogsManager
import app.webbridge2.WebInterfaceHelper
import app.webview.WebEventListener
import app.webview.WebViewComponent
import app.webview.WebViewEmbeddedComponent
import com.ac.android.library.common.hybride.base.HybridException
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.view.activity.web.hybrid.HybridBridgeFactory
import com.qq.ac.android.view.activity.web.hybrid.WebPermissionController
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportX5CoreWebChromeClient
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportX5CoreWebViewClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.greenrobot.eventbus.EventBus
import app.hybrid.params.HybridParams

abstract class FragmentWebViewBase {

    /**
     * dispatchJsCall skips the permission check only when the calling url equals this exact
     * string, not when it merely starts with it.
     */
    private val htmlDataPrefix = "data:text/html;charset=utf-8;base64,"

    /**
     * Its hashCode keys the WebInterfaceHelper maps, and a null page falls back to key 0; after
     * release, the page!! in dispatchJsCall throws inside its try and the call is only reported.
     */
    private var page: Any? = null
    private var activity: FragmentActivity? = null

    @Throws(WebViewEx.WebViewInitException::class)
    abstract fun createWebView(listener: WebEventListener, activity: Activity, url: String?): WebView?
    abstract fun getWebView(): WebView
    abstract fun getListener(): WebEventListener
    abstract fun loadData(url: String?)

    /**
     * The view is detached from its parent and its history cleared first; the activity reference
     * is kept.
     */
    open fun release() {
        with(getWebView()) {
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
            getWebView().clearHistory()
            // destroy is posted so it runs on a later turn of the view's message queue rather than
            // inside the current call.
            post {
                getWebView().destroy()
            }
        }
        page = null
    }

    inner class PageWebViewClient : ReportX5CoreWebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Returning null lets the WebView load every request itself.
            return null
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Loads of about:blank are kept from the listener, so only real pages raise start and
            // finish events.
            if (url != "about:blank") {
                getListener()?.onLoadStart()
            }
        }

        override fun onPageFinished(webview: WebView?, url: String?) {
            super.onPageFinished(webview, url)
            if (url != "about:blank") {
                getListener()?.onLoadFinish()
            }
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: WebViewClient.RenderProcessGoneDetail?
        ): Boolean {
            // Returning true marks the lost render process as handled; the dead view is then
            // detached and destroyed so it is not used again.
            super.onRenderProcessGone(view, detail)
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
            return true
        }

        override fun onReceivedError(
            webview: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(webview, request, error)
            // Only main-frame failures are reported and passed to the listener; failed
            // subresources are ignored.
            if (request?.isForMainFrame == true) {
                CrashReportManager.reportCaughtException(
                    Exception(
                        "FragmentWebView"
                    ), "url=${webview?.url},request=${request?.url},e=${error?.description},e2=${error?.errorCode}"
                )
                getListener()?.onLoadError()
            }
        }
    }

    inner class JsBridgeChromeClient : ReportX5CoreWebChromeClient() {

        override fun onJsPrompt(
            webView: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            jsPromptResult: JsPromptResult?
        ): Boolean {
            // Each path confirms the prompt and returns true, so the page gets no prompt dialog.
            if (message.isNullOrEmpty()) {
                jsPromptResult?.confirm()
                return true
            }
            if (message.startsWith("txcomicin://")) {
                try {
                    val uri = Uri.parse(message)
                    if (uri.scheme != "txcomicin") {
                        jsPromptResult?.confirm()
                        return true
                    }
                    val name = uri.host
                    // A missing port parses as -1, so messages without a port are confirmed and
                    // dropped.
                    if (uri.port <= 0) {
                        jsPromptResult?.confirm()
                        return true
                    }
                    dispatchJsCall(url, uri, name!!)
                    jsPromptResult?.confirm()
                } catch (e: Exception) {
                    LogsManager.reportException("FragmentWebView", e)
                    jsPromptResult?.confirm()
                }
            } else {
                // Non-bridge messages are confirmed without being dispatched.
                jsPromptResult!!.confirm()
            }
            return true
        }

        override fun onReceivedTitle(
            webView: WebView,
            s: String
        ) {
            super.onReceivedTitle(webView, s)
            // Only a non-empty title is broadcast over EventBus.
            if (getWebView().title.isNotEmpty()) {
                EventBus.getDefault()
                    .post(WebViewSetTitle(getWebView()?.title ?: ""))
            }
        }
    }

    /**
     * For host Action and path /Go, fullName is Action/Go, so Action goes into callbackArgs1 and
     * Go into callbackArgs2. With an empty path the split gives one element and params[1] throws;
     * callbackArgs1 already holds the host, and callbackArgs2 is removed, so the method becomes
     * null.
     */
    private fun dispatchJsCall(url: String?, uri: Uri, name: String) {
        val path = uri.path
        val paramKeys = uri.queryParameterNames
        val fullName = name + path
        // The first two path segments (module and method) are cached per page
        try {
            val params = fullName.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            WebInterfaceHelper.callbackArgs1.put(page?.hashCode() ?: 0, params[0])
            WebInterfaceHelper.callbackArgs2.put(page?.hashCode() ?: 0, params[1])
        } catch (e: Exception) {
            WebInterfaceHelper.callbackArgs2.remove(page?.hashCode() ?: 0)
        }
        // The type is read back from the shared map rather than from params, so it reflects
        // whatever the try block stored for this page key.
        val type = WebInterfaceHelper.callbackArgs1[page?.hashCode() ?: 0]
        val jsonParams = JSONObject()
        // Each query value is tried as a fastjson object; data={"a":1} becomes a JSONObject, and a
        // value that fails to parse stays as the raw string.
        for (key in paramKeys) {
            val value = uri.getQueryParameter(key)
            var valueJson: Any? = value
            try {
                valueJson = JSON.parseObject(value)
            } catch (e: Exception) {
            }
            jsonParams[key] = valueJson
        }
        val urlStr = url
        if (urlStr != htmlDataPrefix) {
            val host = Uri.parse(urlStr).host
            // checkKey has the form type/method, e.g. Action/Go; a failed check drops the call
            // with no callback or report.
            val checkKey = "$type/${WebInterfaceHelper.callbackArgs2.get(page?.hashCode() ?: 0)}"
            if (!WebPermissionController.checkApiPath(urlStr, host, checkKey)) {
                return
            }
        }

        if ("Action" == type) {
            val isGo = "Go" == WebInterfaceHelper.callbackArgs2[page?.hashCode() ?: 0]
            // Only Action/Go also stores the raw params query value in callbackArgs3 under the
            // page key.
            if (isGo) {
                WebInterfaceHelper.callbackArgs3.put(page?.hashCode() ?: 0, uri.getQueryParameter("params"))
            }
            try {
                // Both branches pass the method name, the JSON params, the port as request code,
                // the view, the page and the activity to the bridge the factory builds for the
                // type.
                val jsBridge = HybridBridgeFactory.create(type)
                jsBridge.switchEvent(
                    WebInterfaceHelper.callbackArgs2[page?.hashCode() ?: 0],
                    jsonParams,
                    HybridParams.newBuilder()
                        .setRequestCode(uri.port)
                        .setWebView(getWebView())
                        .setPage(page!!)
                        .setActivity(activity)
                        .build()
                )
            } catch (e: Exception) {
                // Bridge failures are reported and swallowed, so the prompt is still confirmed by
                // the caller.
                CrashReportManager.reportCaughtException(
                    HybridException(e),
                    "FragmentWebView name=Action,params=Go"
                )
            }
        } else {
            try {
                val jsBridge = HybridBridgeFactory.create(type)
                jsBridge.switchEvent(
                        WebInterfaceHelper.callbackArgs2[page?.hashCode() ?: 0],
                        jsonParams,
                        HybridParams.newBuilder()
                                .setRequestCode(uri.port)
                                .setWebView(getWebView())
                                .setPage(page!!)
                                .setActivity(activity)
                                .build()
                )
            } catch (e: Exception) {
                CrashReportManager.reportCaughtException(
                    HybridException(e),
                    "FragmentWebView name=$type,params=${WebInterfaceHelper.callbackArgs2[page?.hashCode() ?: 0]}"
                )
            }
        }
    }

    /**
     * Called only from the factory, before the view can dispatch any bridge call.
     */
    private fun setPageAndActivity(page: Any, activity: FragmentActivity) {
        this.page = page
        this.activity = activity
    }

    companion object Factory {
        @JvmStatic
        fun create(
            page: Any,
            activity: FragmentActivity,
            webViewInterfaceType: Int
        ): FragmentWebViewBase {
            // Type 2 selects the embedded component; 1 and every other value fall back to
            // WebViewComponent.
            val ret = when (webViewInterfaceType) {
                2 -> WebViewEmbeddedComponent()
                1 -> WebViewComponent()
                else -> WebViewComponent()
            }
            ret.setPageAndActivity(page, activity)
            return ret
        }
    }
}
