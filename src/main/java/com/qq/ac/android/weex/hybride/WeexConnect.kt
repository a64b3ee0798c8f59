/*
 * Connect bridge for Weex pages. Async data and event results are posted to the UI thread and sent
 * to the JS callback, while timing reports go to the Weex activity currently on top.
 */
package com.qq.ac.android.weex.hybride

import app.hybrid.bridge.HybridBridge
import app.hybrid.params.HybridParams
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.weex.AbstractWeexActivity

class WeexConnect :HybridBridge(){

    override fun callbackAsync(data: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            data?.let {
                jsCallback!!.invokeAndKeepAlive(JSON.parse(data))
            }
        }
    }

    override fun report(tag: String, timeSpan: Long, hybridParams: HybridParams) {
        // Looks up the top activity's instance by its hash code in the shared map. The cast needs
        // the top activity to be a registered Weex activity, or it throws.
        val activity = AbstractWeexActivity.map[ActivitiesManager.getTopActivity().hashCode()] as AbstractWeexActivity
        activity.reportTimeSpan(tag, timeSpan)
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback
        runOnUIThread {
            super.switchEvent(name, params, hybridParams)?.let {
                jsCallback!!.invoke(it)
            }
        }
        return null
    }
}
