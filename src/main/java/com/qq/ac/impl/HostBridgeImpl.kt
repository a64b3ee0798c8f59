/*
 * Answers WebBridge queries from the web-view layer by reading host managers, and opens the
 * LordeRio join dialog for it. Most methods are one-line lookups with no state. openWebPage packs
 * its arguments into LordeRioJoinParams, shows the dialog and passes the result back through
 * onResult.
 */
package com.qq.ac.impl

import android.view.ViewParent
import androidx.fragment.app.FragmentActivity
import app.bootstrap.WebBridge
import lifecycle.LifecycleMonitor
import app.webview.WebViewUtil
import com.qq.ac.android.lorderio.bean.LordeRioJoinParams
import com.qq.ac.android.lorderio.dialog.LordeRioJoinDialog
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.RefreshLayout
import com.tencent.smtt.sdk.WebView

class HostBridgeImpl : WebBridge {
    /**
     * Always reports false.
     */
    override fun isDebug(): Boolean =
        false

    override fun canScroll(viewParent: ViewParent): Boolean {
        // True only when the given parent is a RefreshLayout; any other parent gives false.
        return viewParent is RefreshLayout
    }
    
    override fun initWebView(webView: WebView) {
        // Each web view passed in gets long-click image saving set up.
        WebImageUtils.setupLongClickSave(webView)
    }
    
    override fun getUserAgent(): String =
        NetProxyManager.getEnvPrefix()
    
    /**
     * The answer comes from NetworkStateManager's connection state.
     */
    override fun isLoggedIn(): Boolean =
        NetworkStateManager.getInstance().isConnected()
    
    override fun getChannel(): String =
        DeviceManager.getInstance().channel
    
    override fun getVersionName(): String =
        DeviceManager.getInstance().getVersionName()
    
    /**
     * Read from LifecycleMonitor.isInBackground on each call.
     */
    override fun isBackToGround(): Boolean =
        LifecycleMonitor.isInBackground
    
    override fun openWebPage(
        activity: FragmentActivity,
        bookId: String?,
        gift: Int,
        giftName: String,
        from: String?,
        count: Int,
        duration: Int,
        title: String,
        expireType: Int,
        expirePoint: Int,
        onResult: (Boolean) -> Unit
    ) {
        // expirePoint is the only value converted, to its decimal string: 30 becomes "30". The
        // other values are passed in order as given.
        val data = LordeRioJoinParams(
            bookId, gift, giftName, from, 
            count, duration, title, expireType, expirePoint.toString()
        )
        // The callback is attached before show so the result reaches onResult. The dialog is added
        // under the tag "LordeRioJoinDialog".
        LordeRioJoinDialog.newInstance(data).apply {
            setResultCallback(onResult)
        }.show(activity.supportFragmentManager, "LordeRioJoinDialog")
    }
    
    override fun decodeUrl(url: String): String {
        // Delegates to WebViewUtil.checkUrl and returns its result.
        return WebViewUtil.checkUrl(url)
    }
}
