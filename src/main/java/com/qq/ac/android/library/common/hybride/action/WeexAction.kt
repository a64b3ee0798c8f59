/*
 * Delivers hybrid action results and month-ticket notices to Weex pages. Calls carry a JSCallback
 * as the first extra argument; the inherited action runs inside a Runnable handed to post, and any
 * non-null result is sent back through that callback. Vote and buy events become small JSON
 * objects fired as the "MonthTicketDialog" global event, and a close event follows when the result
 * is CLOSE. Each sender first targets the Weex activity stored in AbstractWeexActivity.map under
 * the top activity's hash code, and otherwise fires to every stored activity.
 */
package com.qq.ac.android.library.common.hybride.action

import android.util.SparseArray

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.common.hybride.base.HybrideRxEvent
import com.qq.ac.android.library.common.hybride.base.HybrideRxEvent.Result
import com.qq.ac.android.library.common.hybride.base.HybrideRxEvent.Type
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.weex.AbstractWeexActivity

import java.util.ConcurrentModificationException

import org.apache.weex.bridge.JSCallback

class WeexAction : AAction<Any?>() {

    /**
     * fastjson parses params into an object, array or plain value, which is handed to the
     * JSCallback in args[0]; an empty args throws an index error.
     */
    @Override
    public override fun dispatchToWeb(params: String, vararg args: Any) {
        (args[0] as JSCallback).invoke(JSON.parse(params))

    }

    override fun invokeAction(str: String?, json: JSONObject?, vararg objArr: Any) {
        callbackAsync(str, json, *objArr)
    }

    fun callbackAsync(str: String?, json: JSONObject?, vararg args: Any) {
        // The cast happens at call time, so a wrong first argument fails on the caller's thread
        // rather than inside the posted Runnable.
        val callback: JSCallback = args[0] as JSCallback
        post(object : Runnable {
            @Override
            public override fun run() {
                // Qualified super runs the base action; a plain invokeAction call would reach this
                // class's override and post again endlessly.
                val invokeAction: Any? = super@WeexAction.invokeAction(str, json, *args)
                // A null result means the page's callback is never invoked.
                if (invokeAction != null) {
                    callback.invoke(invokeAction)
                }
            }
        })
    }

    override fun handleRxEvent(event: HybrideRxEvent, vararg args: Any) {
        when (event.getType()) {
            Type.COMIC_MONTH_TICKET_VOTE -> sendVoteResult(event)
            Type.COMIC_MONTH_TICKET_BUY -> sendBuyResult(event)
            else -> {}
        }
        // This check runs after the type switch, so a vote or buy event with a CLOSE result first
        // sends a dialog event with an empty JSON object (CLOSE is neither SUCCESS nor FAIL) and
        // then the close event.
        if (event.getResult() == Result.CLOSE) {
            sendCloseAll()
        }
    }

    fun sendCloseAll() {
        // The lookup key is the top activity's hashCode; no match falls through to the broadcast
        // branch.
        val abstractWeexActivity: AbstractWeexActivity? =
            AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()
        json.put("action", "close")
        if (abstractWeexActivity != null) {
            abstractWeexActivity.mWXSDKInstance?.fireGlobalEventCallback(
                "MonthTicketDialog",
                json
            )

        } else {
            // The broadcast reaches every stored Weex activity; with an empty map the loop runs
            // zero times and nothing is sent.
            val sparseArray: SparseArray<AbstractWeexActivity> = AbstractWeexActivity.map
            val size = sparseArray.size()
            for (i in 0..(size - 1)) {
                // Stop if the activity map changes while it is being walked
                if (size != sparseArray.size()) {
                    throw ConcurrentModificationException()
                }
                val keyAt = sparseArray.keyAt(i)
                val valueAt: AbstractWeexActivity = sparseArray.valueAt(i)
                // Activities whose mWXSDKInstance is null are skipped without error.
                valueAt.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", json)
            }
        }
    }

    fun sendVoteResult(hybrideRxEvent: HybrideRxEvent) {
        val abstractWeexActivity: AbstractWeexActivity? =
            AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()
        // SUCCESS yields {"error_code":"2","action":"vote"} and FAIL yields error_code "1"; any
        // other result leaves the object empty, and it is still sent.
        if (hybrideRxEvent.getResult() == Result.SUCCESS) {
            json.put("error_code", "2")
            json.put("action", "vote")
        } else if (hybrideRxEvent.getResult() == Result.FAIL) {
            json.put("error_code", "1")
            json.put("action", "vote")
        }
        if (abstractWeexActivity != null) {
            abstractWeexActivity.mWXSDKInstance?.fireGlobalEventCallback(
                "MonthTicketDialog",
                json
            )
        } else {
            val sparseArray: SparseArray<AbstractWeexActivity> = AbstractWeexActivity.map
            val size = sparseArray.size()
            for (i in 0..(size - 1)) {
                if (size != sparseArray.size()) {
                    throw ConcurrentModificationException()
                }
                val keyAt = sparseArray.keyAt(i)
                val valueAt: AbstractWeexActivity = sparseArray.valueAt(i)
                valueAt.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", json)
            }
        }
    }

    fun sendBuyResult(hybrideRxEvent: HybrideRxEvent) {
        val abstractWeexActivity: AbstractWeexActivity? =
            AbstractWeexActivity.map.get(ActivitiesManager.getTopActivity().hashCode())
        val json = JSONObject()
        // The same mapping as the vote case, with action "buy": SUCCESS gives "2", FAIL gives "1",
        // and other results send an empty object.
        if (hybrideRxEvent.getResult() == Result.SUCCESS) {
            json.put("error_code", "2")
            json.put("action", "buy")
        } else if (hybrideRxEvent.getResult() == Result.FAIL) {
            json.put("error_code", "1")
            json.put("action", "buy")
        }
        if (abstractWeexActivity != null) {
            abstractWeexActivity.mWXSDKInstance?.fireGlobalEventCallback(
                "MonthTicketDialog",
                json
            )
        } else {
            val sparseArray: SparseArray<AbstractWeexActivity> = AbstractWeexActivity.map
            val size = sparseArray.size()
            for (i in 0..(size - 1)) {
                if (size != sparseArray.size()) {
                    throw ConcurrentModificationException()
                }
                val keyAt = sparseArray.keyAt(i)
                val valueAt: AbstractWeexActivity = sparseArray.valueAt(i)
                valueAt.mWXSDKInstance?.fireGlobalEventCallback("MonthTicketDialog", json)
            }
        }
    }
}
