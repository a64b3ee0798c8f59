/*
 * Fallback dispatcher for unknown bridge names, sending the default handler's reply to the JS
 * callback on the UI thread.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.DefaultSwitchEventHandler
import app.hybrid.params.HybridParams
import com.alibaba.fastjson.JSONObject

class WeexNotExist: DefaultSwitchEventHandler() {
    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback.invoke(it)
            }
        }
        // The reply goes through the callback, so nothing is returned.
        return null
    }
}
