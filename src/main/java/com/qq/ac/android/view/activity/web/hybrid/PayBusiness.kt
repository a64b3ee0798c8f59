/*
 * Bridges Midas payment outcomes back to the page. A JavaScript callback name is stored in
 * JsBridge.onPayCallback under the page's hashCode, or 0 without a page. On a result or a cancel,
 * that callback is invoked with a status string and then removed, so each payment reply is
 * delivered once. switchEvent forwards the base dispatch result through informPage.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.ac.android.library.common.hybride.JsBridge as HybridCallbacks
import com.ac.android.library.common.hybride.business.APay
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.library.util.StringUtil
import app.hybrid.params.HybridParams

class PayBusiness : APay() {
    override fun callbackAsync(callbackKey: String?, hybridParams: HybridParams) {
        JsBridgeUtil.informPage(hybridParams.webView, hybridParams.requestCode, callbackKey)
    }

    override fun onMidasPayResult(response: MidasPayResponse?, hybridParams: HybridParams) {
        try {
            // Nothing happens when no callback name is stored for this page key.
            if (!StringUtil.isEmpty(HybridCallbacks.onPayCallback.get(hybridParams.page?.hashCode() ?: 0))) {
                // Result passed to the page callback: "2" for result code 0, "1" for -1 or 2
                var result = ""
                val resultCode = response?.resultCode
                // Any other result code, or a null response, leaves result empty, so the page gets
                // ('').
                if (resultCode == 0) {
                    result = "2"
                } else if (resultCode == -1 || resultCode == 2) {
                    result = "1"
                }
                // With a null WebView this throws, the empty catch below swallows it, and the
                // stored callback is not removed.
                val webView = hybridParams.webView!!
                webView.loadUrl("javascript:" + HybridCallbacks.onPayCallback.get(hybridParams.page?.hashCode() ?: 0) + "('" + result + "');")
                HybridCallbacks.onPayCallback.remove(hybridParams.page?.hashCode() ?: 0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A cancel always reports "1" and removes the stored callback; a null WebView skips the script
     * but still removes it.
     */
    override fun onMidasPayCancel(hybridParams: HybridParams) {
        if (!StringUtil.isEmpty(HybridCallbacks.onPayCallback.get(hybridParams.page?.hashCode() ?: 0))) {
            hybridParams.webView?.loadUrl("javascript:" + HybridCallbacks.onPayCallback.get(hybridParams.page?.hashCode() ?: 0) + "('" + "1" + "');")
            HybridCallbacks.onPayCallback.remove(hybridParams.page?.hashCode() ?: 0)
        }
    }

    override fun switchEvent(methodId: String?, request: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val callbackKey = hybridParams.webView
        val requestCode = hybridParams.requestCode
        val ret = super.switchEvent(methodId, request, hybridParams)
        JsBridgeUtil.informPage(callbackKey, requestCode, ret?.toString())
        return null
    }
}
