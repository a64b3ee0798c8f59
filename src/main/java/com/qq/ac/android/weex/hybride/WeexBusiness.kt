/*
 * Bridges the business handlers to Weex pages, moving every reply onto the main thread and
 * delivering it through the page's JS callback instead of a return value.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.HybridParams
import com.ac.android.library.common.hybride.business.ABusiness
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class WeexBusiness : ABusiness() {

    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        // This is asserted before anything is posted, so a missing callback fails on the caller's
        // thread.
        val jsCallback = hybridParams.callback!!
        runOnMainThread {
            data?.let {
                jsCallback.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback!!
        runOnMainThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback.invoke(it)
            }
        }
        return null
    }
}
