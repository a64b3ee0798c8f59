/*
 * Connects HybridBridge calls to Weex pages. Event dispatch and async callbacks run inside
 * runOnUIThread blocks and reply through the JS callback taken from HybridParams. Page titles go
 * to InstanceHolder, keyed by the params' hash code.
 */
package com.qq.ac.android.weex.hybride

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.holder.InstanceHolder
import app.hybrid.params.HybridParams
import hybrid.bridge.HybridBridge

class Weex : HybridBridge() {
    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback!!
        runOnUIThread {
            val result = super.switchEvent(name, params, hybridParams)
            if (result != null) {
                jsCallback.invoke(result)
            }
        }
        // Returns null right away, so any non-null result from the base dispatch reaches JS only
        // through jsCallback once the block runs.
        return null
    }

    override fun callbackAsync(json: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback!!
        runOnUIThread {
            json?.let {
                jsCallback.invokeAndKeepAlive(JSON.parse(it))
            }
        }
    }

    override fun setPageTitle(title: String?, hybridParams: Any?) {
        // A null hybridParams falls back to key 0.
        InstanceHolder.getInstance().setTitle(hybridParams?.hashCode() ?: 0, title)
    }
}
