/*
 * Share bridge for Weex pages, running async payload delivery and event dispatch on the UI thread
 * and replying through the JS callback.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.params.HybridParams
import com.ac.android.library.common.hybride.business.ShareBusiness
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class WeexShare: ShareBusiness() {

    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            data?.let {
                jsCallback!!.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback!!.invoke(it)
            }
        }
        // Returns null at once, and the actual result arrives later through the callback once the
        // posted block runs.
        return null
    }
}
