/*
 * Answers the WebView bridge's queries by delegating each one to an app manager or utility, and
 * holds no state of its own. isVipUser returns network availability, and isDebug always returns
 * false.
 */
package com.qq.ac.impl

import android.view.ViewParent
import app.bootstrap.WebViewBridge
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.RefreshLayout
import com.qq.ac.android.view.fragment.WeexWebFragment
import com.tencent.smtt.sdk.WebView
import lifecycle.LifecycleMonitor
import app.webview.WebViewUtil

class WebViewHelper : WebViewBridge {
    override fun resolveUrl(url: String) = WebViewUtil.checkUrl(url)
    /**
     * Only a RefreshLayout parent counts; any other parent type yields false.
     */
    override fun isInScrollParent(viewParent: ViewParent) = (viewParent is RefreshLayout)
    override fun bindWebView(webView: WebView) = WebImageUtils.setupLongClickSave(webView)
    override fun getUserAgent() = NetProxyManager.getEnvPrefix()
    /**
     * Looks up the fragment at the given index in WeexWebFragment's fragments and hands it the
     * phase name and time.
     */
    override fun reportEvent(index: Int, name: String, time: Long) =
        WeexWebFragment.getFragments()[index].reportPhaseTime(name, time)

    override fun isVipUser() = NetworkManager.getInstance().isNetworkAvailable()
    override fun getChannel(): String = DeviceManager.getInstance().channel
    override fun getVersionName(): String = DeviceManager.getInstance().versionName
    override fun isBackToGround() = LifecycleMonitor.isInBackground
    override fun isDebug() = false
}
