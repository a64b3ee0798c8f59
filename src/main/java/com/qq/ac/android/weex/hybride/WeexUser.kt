/*
 * User bridge for Weex pages, where both overrides post to the main thread and answer through the
 * JS callback, returning nothing directly.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.HybridParams
import com.ac.android.library.common.hybride.user.AUser
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class WeexUser: AUser() {

    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback!!
        runOnMainThread {
            data?.let {
                jsCallback.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        // The callback is asserted non-null before the event is dispatched, so a call without one
        // fails immediately.
        val jsCallback = hybridParams.callback!!
        runOnMainThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback.invoke(it)
            }
        }
        return null
    }
}
