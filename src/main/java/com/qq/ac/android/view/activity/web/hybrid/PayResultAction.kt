/*
 * Finishes a payment started from the page. It calls the JS function name stored in
 * WebInterfaceHelper.callbackSubtitles under the hash of hybridParams.key, or under 0 when the key
 * is null, and then removes that entry so the callback fires once. A payment result passes a code
 * string, a cancel always passes "1", and ordinary bridge actions answer through informPage.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.ac.android.library.common.hybride.business.APay
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.utils.StringFormatUtils2
import app.webbridge2.WebInterfaceHelper
import hybridbase.HybridParams

class PayResultAction : APay() {

    override fun onMidasPayResult(response: MidasPayResponse?, hybridParams: HybridParams) {
        try {
            // Pay callbacks are stored by the hash code of the params' key
            val callbackSubtitles = WebInterfaceHelper.callbackSubtitles
            // Entries that are null or hold the text null are skipped, so nothing is loaded when
            // no usable function name is stored.
            if (!StringFormatUtils2.isNullOrNullString(callbackSubtitles.get(if (hybridParams.key == null) 0 else hybridParams.key!!.hashCode()))) {
                // 0 reports "2", -1 and 2 report "1", anything else an empty string
                var result = ""
                if (response?.resultCode != null) {
                    when (response.resultCode) {
                        0 -> result = "2"
                        else -> if (response.resultCode == -1 || response.resultCode == 2) {
                            result = "1"
                        }
                    }
                }
                // The code is quoted, so the function receives a string; for example, resultCode
                // -1 gives name('1').
                hybridParams.webView!!.loadUrl("javascript:" + callbackSubtitles[if (hybridParams.key == null) 0 else hybridParams.key!!.hashCode()] + "('" + result + "');")
                callbackSubtitles.remove(if (hybridParams.key == null) 0 else hybridParams.key!!.hashCode())
            }
        } catch (e: Exception) {

        }

    }

    override fun onMidasPayCancel(hybridParams: HybridParams) {
        val callbackSubtitles = WebInterfaceHelper.callbackSubtitles
        if (!StringFormatUtils2.isNullOrNullString(callbackSubtitles.get(if (hybridParams.key == null) 0 else hybridParams.key!!.hashCode()))) {
            // Unlike the result path, a null WebView is skipped through ?. and the entry is still
            // removed.
            hybridParams.webView?.loadUrl("javascript:" + callbackSubtitles.get(if (hybridParams.key == null) 0 else hybridParams.key!!.hashCode()) + "('" + "1" + "');")
            callbackSubtitles.remove(if (hybridParams.key == null) 0 else hybridParams.key!!.hashCode())
        }
    }

    override fun handle(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val view = hybridParams.webView
        val callbackId =  hybridParams.callbackId
        val result = super.handle(action, params, hybridParams)
        JsBridgeUtil.informPage(view, callbackId, result?.toString())
        return null
    }
}
