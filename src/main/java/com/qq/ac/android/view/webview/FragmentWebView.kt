/*
 * Hosts a hybrid page in an X5 WebView, with the concrete view supplied by the subclass that the
 * factory picks. The factory binds the page and the activity before returning. PageClient forwards
 * load start, load finish and main-frame errors to the lifecycle callback. ChromeClient intercepts
 * JS prompts that carry txcomicin URIs and passes them to handleHybridCall. That method stores the
 * action and function names in JsBridge maps keyed by the page's hashCode, checks permission and
 * dispatches through HybridDispatcher. detach unparents the view and destroys it later.
 */
package com.qq.ac.android.view.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ac.android.library.common.hybride.JsBridge
import com.ac.android.library.common.hybride.base.HybridException
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.view.activity.web.hybrid.HybridDispatcher
import com.qq.ac.android.view.activity.web.hybrid.WebPermissionController
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportX5CoreWebChromeClient
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportX5CoreWebViewClient
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import event.TitleChangedEvent
import app.hybrid.params.HybridParams
import logging.Logger
import org.greenrobot.eventbus.EventBus
import app.crash.CrashReportManager
import webview.DefaultFragmentWebView
import webview.LegacyFragmentWebView
import webview.WebLifecycleCallback

/**
 * 承载 Hybrid 页面的 WebView 封装，负责 JS 调用的分发及 WebView 的销毁
 */
abstract class FragmentWebView {
    companion object Factory{
        @JvmStatic
        fun create(page: Any, activity: FragmentActivity, saveUrl: Int): FragmentWebView {
            // saveUrl 2 selects LegacyFragmentWebView, and 1 or any other value gives
            // DefaultFragmentWebView.
            val keepPre = when (saveUrl) {
                1 -> DefaultFragmentWebView()
                2 -> LegacyFragmentWebView()
                else -> DefaultFragmentWebView()
            }
            keepPre.bindPage(page, activity)
            return keepPre
        }
    }

    /**
     * handleHybridCall compares this with the calling page URL. Only an exact match skips the
     * permission check.
     */
    private val dataPrefix = "data:text/html;charset=utf-8;base64,"
    /**
     * page supplies the key for every JsBridge map through hashCode. It is nulled by detach, and a
     * null page has hashCode 0 in Kotlin.
     */
    private var page: Any? = null
    private var activity: FragmentActivity? = null

    abstract fun getWebView2(): WebView

    /**
     * This is the receiver of PageClient's onAttach, onRefresh and onDetach calls.
     */
    abstract fun getListener(): WebLifecycleCallback

    @Throws(WebViewEx.WebViewInitException::class)
    abstract fun createWebView(
        listener: WebLifecycleCallback,
        activity: Activity,
        entranceId: String?
    ): WebView?

    abstract fun loadUrl(url: String?)

    /**
     * detach removes the view from its parent and clears the history right away. destroy is posted
     * to the view's queue, so it runs after the current message, while page is nulled immediately.
     */
    open fun detach() {
        val webView = getWebView2()
        val parent = webView.parent

        val viewGroup = parent as? ViewGroup
        viewGroup?.removeView(webView)

        getWebView2().clearHistory()
        webView.post {
            getWebView2().destroy()
        }

        page = null
    }

    private fun bindPage(page: Any?, activity: FragmentActivity?) {
        this.page = page
        this.activity = activity
    }

    private fun handleHybridCall(url: String?, uri: Uri, scheme: String) {
        val hybridHost = uri.path
        val paramNames = uri.queryParameterNames
        val schemeWithHost = scheme + hybridHost
        // 路径形如 action/function，分别记录到当前页面
        try {
            // With no second segment, split[1] throws after the action is stored. The exception is
            // swallowed, and the page's previous function name is cleared.
            val split = schemeWithHost.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            JsBridge.callBackActionName.put(page.hashCode(), split[0])
            JsBridge.callBackFunctionName.put(page.hashCode(), split[1])
        } catch (e: Exception) {
            JsBridge.callBackFunctionName.remove(page.hashCode())
        }
        // The action name is read back from JsBridge rather than from split, so it reflects
        // whatever the try block managed to store for this page.
        val callBackActionName = JsBridge.callBackActionName[page.hashCode()]
        val params = JSONObject()
        val paramIterator = paramNames.iterator()
        while (paramIterator.hasNext()) {
            val paramKey = paramIterator.next()
            val queryValue = uri.getQueryParameter(paramKey)
            // 能解析为 JSON 的参数按对象传递，否则保留原字符串
            var paramValue: Any? = queryValue
            try {
                paramValue = JSON.parseObject(queryValue)
            } catch (e: Exception) {
            }
            params[paramKey] = paramValue
        }
        // Unless the page URL equals dataPrefix, WebPermissionController decides from the URL, its
        // host and "action/function". A refused call returns silently, with no callback or report.
        var allowed = true
        if (dataPrefix != url) {
            allowed = WebPermissionController.isApiAllowed(
                url, Uri.parse(url).host,
                "$callBackActionName/${JsBridge.callBackFunctionName[page.hashCode()]}"
            )
        }
        if (!allowed) {
            return
        }
        // For the Go function only, the Action branch first stores the raw "params" query string
        // in JsBridge.callBackParam. Apart from that, both branches dispatch identically and
        // differ only in the crash-report text.
        if ("Action" == callBackActionName) {
            if ("Go" == JsBridge.callBackFunctionName[page.hashCode()]) {
                JsBridge.callBackParam.put(page.hashCode(), uri.getQueryParameter("params"))
            }
            try {
                // Exceptions from looking up the dispatcher, building the params (including
                // page!!) or handling the event are reported to CrashReportManager and not
                // rethrown.
                HybridDispatcher.getDispatcher(callBackActionName)
                    .switchEvent(
                        JsBridge.callBackFunctionName[page.hashCode()],
                        params,
                        HybridParams.builder().setRequestCode(uri.port).setWebView(getWebView2()).setPage(page!!).setActivity(
                            activity
                        ).build()
                    )
            } catch (exception: Exception) {
                CrashReportManager.reportCaughtException(
                    HybridException(exception),
                    "FragmentWebView name=" + callBackActionName + ",params=Go"
                )
            }
        } else {
            try {
                HybridDispatcher.getDispatcher(callBackActionName)
                    .switchEvent(
                        JsBridge.callBackFunctionName[page.hashCode()],
                        params,
                        HybridParams.builder().setRequestCode(uri.port).setWebView(getWebView2()).setPage(page!!).setActivity(
                            activity
                        ).build()
                    )
            } catch (e: Exception) {
                CrashReportManager.reportCaughtException(
                    HybridException(e),
                    "FragmentWebView name=$callBackActionName,params=${JsBridge.callBackFunctionName[page.hashCode()]}"
                )
            }

        }

    }

    /**
     * PageClient ignores about:blank loads, so blank pages trigger neither onAttach nor onRefresh.
     */
    inner class PageClient : ReportX5CoreWebViewClient() {
        /**
         * 页面加载结束
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (url != "about:blank") {
                this@FragmentWebView.getListener()?.onRefresh()
            }
        }

        /**
         * 页面加载开始
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (url != "about:blank") {
                this@FragmentWebView.getListener()?.onAttach()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only main-frame failures are reported and cause onDetach. Subresource errors only
            // reach super.
            val isForMainFrame = request?.isForMainFrame ?: false
            if (isForMainFrame) {
                CrashReportManager.reportCaughtException(
                    Exception("FragmentWebView"),
                    "url=${view?.url},request=${request?.url},e=${error?.description},e2=${error?.errorCode}"
                )
                this@FragmentWebView.getListener()?.onDetach()
            }

        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: WebViewClient.RenderProcessGoneDetail?
        ): Boolean {
            // Returning true tells the WebView that the app handled the lost renderer. The dead
            // view is unparented and destroyed first.
            super.onRenderProcessGone(view, detail)
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Returning null lets the WebView fetch every request itself.
            return null
        }
    }

    /**
     * JavaScript reaches native code by calling prompt with a txcomicin URI as the message.
     */
    inner class ChromeClient : ReportX5CoreWebChromeClient() {
        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            // Every path returns true, so the default prompt dialog never appears.
            if (message == null || message.isEmpty()) {
                result?.confirm()
                return true
            } else if (message.contains("txcomicin://")) {
                try {
                    val uri = Uri.parse(message)
                    if (uri.scheme != "txcomicin") {
                        result?.confirm()
                        return true
                    }
                    val scheme = uri.host
                    val port = uri.port.toInt()
                    if (port > 0) {
                        handleHybridCall(url, uri, scheme!!)
                    } else {
                        result?.confirm()
                        return true
                    }
                    result?.confirm()
                } catch (e: Exception) {
                    // Parse or dispatch failures are logged, and the prompt is still confirmed, so
                    // the page's prompt call completes.
                    Logger.e("FragmentWebView", e)
                    result?.confirm()
                }
            } else {
                result!!.confirm()
            }
            return true
        }

        /**
         * A TitleChangedEvent is posted only when the WebView's current title is non-empty. The
         * title argument itself is never read.
         */
        override fun onReceivedTitle(webView: WebView, title: String) {
            super.onReceivedTitle(webView, title)
            if (getWebView2().title.length > 0) {
                EventBus.getDefault().post(TitleChangedEvent(getWebView2()?.title ?: ""))
            }
        }
    }
}
