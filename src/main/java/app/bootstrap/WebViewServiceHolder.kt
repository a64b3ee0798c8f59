/*
 * Stores one WebViewBridge in a lateinit field and forwards every call to it. setWebViewService
 * must run before any other method; until then, each forwarding method throws
 * UninitializedPropertyAccessException. A later call to the setter replaces the bridge for all
 * callers.
 */
package app.bootstrap

import android.view.ViewParent
import com.tencent.smtt.sdk.WebView

object WebViewServiceHolder {

    // 设置webview的服务
    private lateinit var instance: WebViewBridge

    @JvmStatic
    fun getChannel(): String {
        return instance.getChannel()
    }

    @JvmStatic
    fun getVersionName(): String {
        return instance.getVersionName()
    }

    @JvmStatic
    fun isDebugMode(): Boolean {
        return instance.isVipUser()
    }

    @JvmStatic
    fun setupWebView(webView: WebView) {
        return instance.bindWebView(webView)
    }

    fun resolveUrl(url: String): String {
        return instance.resolveUrl(url)
    }

    fun getUserAgent(): String {
        return instance.getUserAgent()
    }

    fun setWebViewService(webViewServiceImpl: WebViewBridge){
        instance = webViewServiceImpl
    }

    fun isInBackground(): Boolean {
        return instance.isBackToGround()
    }

    fun isDebugBuild(): Boolean {
        return instance.isDebug()
    }

    fun isWhitelistedParent(viewParent: ViewParent): Boolean {
        return instance.isInScrollParent(viewParent)
    }

    fun reportEvent(eventId: Int, name: String, value: Long) {
        instance.reportEvent(eventId, name, value)
    }
}
