/*
 * Static facade that forwards every call to one WebBridge, set through setWebViewService; the
 * @JvmStatic members can also be called as plain static methods from Java. Because the backing
 * field is lateinit, any accessor used before a bridge is set throws, and each later set replaces
 * the previous bridge.
 */
package app.bootstrap

import android.view.ViewParent
import androidx.fragment.app.FragmentActivity
import com.tencent.smtt.sdk.WebView
import kotlin.jvm.JvmStatic

object WebViewFacade {
    /**
     * Holds the single bridge that all the forwarding methods read at call time.
     */
    private lateinit var instance: WebBridge

    @JvmStatic
    fun getChannel() = instance.channel

    @JvmStatic
    fun getVersionName() = instance.versionName

    @JvmStatic
    fun isDebugBuild() = instance.isLoggedIn

    @JvmStatic
    fun attachWebView(webView: WebView) {
        instance.initWebView(webView)
    }

    fun resolveUrl(url: String): String {
        return instance.decodeUrl(url)
    }

    fun getAgent(): String {
        return instance.userAgent
    }

    fun setWebViewService(webViewServiceImpl: WebBridge) {
        instance = webViewServiceImpl
    }

    fun isBackground(): Boolean {
        return instance.isBackToGround
    }

    fun isDebug(): Boolean {
        return instance.isDebug
    }

    /**
     * Returns the bridge's canScroll answer for the given parent view.
     */
    fun shouldInterceptTouch(viewParent: ViewParent):Boolean{
       return  instance.canScroll(viewParent)
    }

    /**
     * 显示礼物赠送弹窗，结果通过 onResult 回调。
     */
    fun showGiftSendDialog(activity: FragmentActivity,
                           comicId: String?,
                           busiZone: Int,
                           giftName: String,
                           url: String?,
                           type: Int,
                           hasWalk: Int,
                           title: String,
                           priviAmount: Int,
                           userVIP: Int,
                           onResult: (Boolean) -> Unit) {
        // Passes all arguments through unchanged and in the same order; the bridge, not this
        // method, decides when onResult is invoked and with which value.
        instance.openWebPage(activity, comicId, busiZone, giftName, url, type, hasWalk, title,
                priviAmount, userVIP, onResult)
    }
}
