/*
 * Fragment web view base that gets its WebView from a MiveRixEngine provider, wires chrome and
 * page clients and a URL interceptor into it, and sets cache mode and layout. createWebView must
 * run before getWebView or getListener, which throw otherwise. release drops the provider, so the
 * next createWebView opens a new one.
 */
package app.webview

import android.app.Activity
import android.content.MutableContextWrapper
import android.widget.RelativeLayout
import app.bootstrap.WebViewFacade
import app.url.UrlUtils
import com.qq.ac.android.view.webview.FragmentWebViewBase
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import miverix.MiveRixEngine
import miverix.MiveRixWebView

class WebViewComponent: FragmentWebViewBase() {

    private var webView: WebView? = null
    private var listener: WebEventListener? = null
    private var provider: MiveRixWebView? = null

    private fun isAllowedRequest(request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        return UrlUtils.isAllowed(url)
    }

    override fun release() {
        provider = null
        super.release()
    }

    override fun createWebView(listener: WebEventListener, activity: Activity, ua: String?): WebView? {
        this.listener = listener
        // The provider is reused across createWebView calls until release clears it; the activity
        // binding, clients and interceptor are applied again each time.
        if (provider == null) {
            provider = MiveRixEngine.openWebView(activity, ua)
        }
        provider?.bindActivity(activity)
        provider?.setChromeClient(JsBridgeChromeClient())
        provider?.setViewClient(PageWebViewClient())

        // Each request's URL is checked with UrlUtils.isAllowed; a null request passes a null URL.
        provider?.setInterceptor {
            return@setInterceptor isAllowedRequest(it)
        }

        webView = provider?.webView
        // When the WebView's context is a MutableContextWrapper, its base context is switched to
        // the current activity.
        if (webView?.context is MutableContextWrapper) {
            (webView?.context as MutableContextWrapper).baseContext = activity
        }
        WebViewHelper.configure(webView, null)
        webView?.settings?.cacheMode = if (WebViewFacade.isDebugBuild()) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        webView?.layoutParams = RelativeLayout.LayoutParams(
            -1,
            -1
        )
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
        return webView
    }

    override fun loadData(data: String?) {
    }

    override fun getWebView(): WebView {
        return webView!!
    }

    override fun getListener(): WebEventListener {
        return listener!!
    }
}
