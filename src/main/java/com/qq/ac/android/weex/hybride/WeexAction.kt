/*
 * Connects hybrid actions raised inside Weex pages to JavaScript and turns app-wide HybrideRxEvent
 * results into Weex global events. Direct actions reply through the callback in HybridParams, and
 * deferred replies go through runOnMainThread. For Rx events, each handler builds a small JSON
 * payload and looks up the Weex activity stored in AbstractWeexActivity.map under the top
 * activity's hash code. If none matches, the same event is fired at every stored instance instead.
 * Vote, buy and close results share the "MonthTicketDialog" event and differ only in the action
 * field.
 */
package com.qq.ac.android.weex.hybride

import com.ac.android.library.common.hybride.action.AAction
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.ac.android.library.common.hybride.base.HybrideRxEvent.Result
import com.ac.android.library.common.hybride.base.HybrideRxEvent.Type
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.weex.AbstractWeexActivity
import app.hybrid.params.HybridParams

/**
 * weex内嵌混合类型Action
 */
class WeexAction: AAction() {
    override fun onActionStart(params: String, hybridParams: HybridParams) {
        // Answers at once by handing the parsed params back to JS unchanged.
        hybridParams.callback.invoke(JSON.parseObject(params))
    }

    override fun callbackAsync(json: String?, hybridParams: HybridParams) {
        val jsCallback = hybridParams.callback
        runOnMainThread {
            json?.let {
                jsCallback.invokeAndKeepAlive(JSON.parseObject(it))
            }
        }
    }

    override fun switchEvent(name: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsCallback = hybridParams.callback
        runOnMainThread {
            val result = super.switchEvent(name, params, hybridParams)
            if (result != null) {
                jsCallback.invoke(result)
            }
        }
        // Null is returned immediately, so a non-null result from the base dispatch goes back only
        // through jsCallback once the block runs.
        return null
    }

    override fun onRxEvent(event: HybrideRxEvent, hybridParams: HybridParams) {
        when (event.type) {
            Type.COMIC_MONTH_TICKET_VOTE -> {
                comicMTVoteCallback(event)
                // Order matters here. For Result.CLOSE the vote payload is an empty object,
                // because only SUCCESS and FAIL set fields, so pages first get {} and then
                // {"action":"close"}.
                if (event.result == Result.CLOSE) {
                    closeCallback(hybridParams)
                }
            }
            Type.COMIC_MONTH_TICKET_BUY -> {
                comicMTBuyCallback(event)
            }
            Type.COMIC_REWARD -> {
                comicRewardClose(event)
            }
            else -> {}
        }
    }

    private fun closeCallback(params: HybridParams) {
        // The key is the top activity's hashCode. A miss, for example when the top activity is not
        // a Weex one, sends the event to all instances below.
        val weex = AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()
        json["action"] = "close"
        if (weex != null) {
            weex.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", JSON.parseObject(json.toString()))
        } else {
            // This is the fallback broadcast. Every instance in the map gets the event, and an
            // empty map sends nothing.
            val list = AbstractWeexActivity.map
            for (i in 0 until list.size()) {
                val obj = list.valueAt(i)
                obj.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", JSON.parseObject(json.toString()))
            }
        }
    }

    private fun comicMTBuyCallback(event: HybrideRxEvent) {
        val weex = AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()
        // SUCCESS maps to error_code "2" and FAIL to "1". Any other result leaves the payload
        // empty, but it is still fired.
        if (event.result == Result.SUCCESS) {
            json["error_code"] = "2"
            json["action"] = "buy"
        } else if (event.result == Result.FAIL) {
            json["error_code"] = "1"
            json["action"] = "buy"
        }
        if (weex != null) {
            weex.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", JSON.parseObject(json.toString()))
        } else {
            val list = AbstractWeexActivity.map
            for (i in 0 until list.size()) {
                val obj = list.valueAt(i)
                obj.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", JSON.parseObject(json.toString()))
            }
        }
    }

    private fun comicMTVoteCallback(event: HybrideRxEvent) {
        val weex = AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()
        // These are the same codes as the buy handler, but the action is "vote", so the page can
        // tell the two apart on the shared event.
        if (event.result == Result.SUCCESS) {
            json["error_code"] = "2"
            json["action"] = "vote"
        } else if (event.result == Result.FAIL) {
            json["error_code"] = "1"
            json["action"] = "vote"
        }
        if (weex != null) {
            weex.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", JSON.parseObject(json.toString()))
        } else {
            val list = AbstractWeexActivity.map
            for (i in 0 until list.size()) {
                val obj = list.valueAt(i)
                obj.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", JSON.parseObject(json.toString()))
            }
        }
    }

    /**
     * Fires whatever event.result is, since the result is never checked here.
     */
    private fun comicRewardClose(event: HybrideRxEvent) {
        val weex = AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()

        if (weex != null) {
            json["consume_ids"] = event.extra
            weex.mWXSDKInstance?.fireGlobalEventCallback("ComicRewardDialogClosed", JSON.parseObject(json.toString()))
        } else {
            val list = AbstractWeexActivity.map
            for (i in 0 until list.size()) {
                val obj = list.valueAt(i)
                obj.mWXSDKInstance?.fireGlobalEventCallback("ComicRewardDialogClosed", JSON.parseObject(json.toString()))
            }
        }
    }
}
