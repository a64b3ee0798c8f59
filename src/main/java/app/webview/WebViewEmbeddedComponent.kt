/*
 * Fragment web view base that takes a WebViewEx from its obtain method instead of an engine
 * provider, resets it, and sets cache mode, full-size layout, clients and autoplay. Unlike the
 * provider-based component, loadData here loads the given string as a URL.
 */
package app.webview

import android.app.Activity
import android.widget.RelativeLayout
import app.bootstrap.WebViewFacade
import com.qq.ac.android.view.webview.FragmentWebViewBase
import com.qq.ac.android.view.webview.WebViewEx
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

class WebViewEmbeddedComponent: FragmentWebViewBase() {
    private var listener: WebEventListener? = null
    private var webView: WebView? = null

    /**
     * Declares WebViewInitException for callers. getWebView and getListener throw until this
     * method has set both fields.
     */
    @Throws(WebViewEx.WebViewInitException::class)
    override fun createWebView(listener: WebEventListener, activity: Activity, ua: String?): WebView? {
        this.listener = listener
        webView = com.qq.ac.android.view.webview.WebViewEx.obtain(activity)
        (webView as WebViewEx).resetState(null, false)
        webView?.settings?.cacheMode = if (WebViewFacade.isDebugBuild()) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        webView?.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        webView?.setWebChromeClient(JsBridgeChromeClient())
        webView?.setWebViewClient(PageWebViewClient())
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
        return webView
    }

    override fun loadData(data: String?) {
        webView?.loadUrl(data)
    }

    override fun getWebView(): WebView {
        return webView!!
    }

    override fun getListener(): WebEventListener {
        return listener!!
    }

}
