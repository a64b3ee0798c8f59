/*
 * Sends month-ticket vote and buy outcomes, dialog closing and ticket info to the page as named
 * events through window.ek.emit, each with a JSON payload. onRxEvent chooses the handler by event
 * type, and a CLOSE result also sends a close action on MonthTicketDialog. Results of switchEvent
 * and async callbacks go through informPage using requestCode as the callback id. Most script
 * loads are wrapped in runOnMainThread, but the second ticket-info path is posted by JsBridgeUtil.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.ac.android.library.common.hybride.action.AAction
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.alibaba.fastjson.JSONObject
import com.tencent.smtt.sdk.WebView
import app.hybrid.params.HybridParams

class MonthTicketAction : AAction() {

    private fun notifyDialogClosed(view: WebView) {
        val eventName = "MonthTicketDialog"
        val paramsStr = JSONObject().apply {
            put("action", "close")
        }
        runOnMainThread { emitDialogEvent(eventName, paramsStr, view) }
    }

    private fun emitDialogEvent(
        eventName: String,
        paramsStr: JSONObject,
        webViewEx: WebView
    ) {
        webViewEx.loadUrl(
            "javascript: window.ek&&ek.emit&&ek.emit('" + eventName + "',"
                    + paramsStr + ")"
        )
    }

    private fun handleVoteResult(
        event: HybrideRxEvent,
        view: WebView
    ) {
        val eventName = "VoteMonthTicket"
        val paramsStr = JSONObject()
        // SUCCESS maps to error_code "2" and FAIL maps to "1". Any other result emits an empty
        // object, so a vote event with a CLOSE result sends {} on VoteMonthTicket.
        if (event.result == HybrideRxEvent.Result.SUCCESS) {
            paramsStr.put("error_code", "2")
            paramsStr.put("action", "vote")
        } else if (event.result == HybrideRxEvent.Result.FAIL) {
            paramsStr.put("error_code", "1")
            paramsStr.put("action", "vote")
        }
        runOnMainThread { emitVoteEvent(eventName, paramsStr, view) }
    }

    private fun emitVoteEvent(
        eventName: String,
        paramsStr: JSONObject,
        webViewEx: WebView
    ) {
        webViewEx.loadUrl(
            "javascript: window.ek&&ek.emit&&ek.emit('" + eventName + "',"
                    + paramsStr + ")"
        )
    }

    private fun handleBuyResult(
        event: HybrideRxEvent,
        view: WebView
    ) {
        val eventName = "MonthTicketDialog"
        val paramsStr = JSONObject()
        // These are the same codes as voting, but they are emitted on MonthTicketDialog, which is
        // also the event the close notice uses. The page tells the two apart by the action field.
        if (event.result == HybrideRxEvent.Result.SUCCESS) {
            paramsStr.put("error_code", "2")
            paramsStr.put("action", "buy")
        } else if (event.result == HybrideRxEvent.Result.FAIL) {
            paramsStr.put("error_code", "1")
            paramsStr.put("action", "buy")
        }
        runOnMainThread { emitBuyEvent(eventName, paramsStr, view) }
    }

    private fun emitBuyEvent(
        eventName: String,
        paramsStr: JSONObject,
        webViewEx: WebView
    ) {
        webViewEx.loadUrl(
            "javascript: window.ek&&ek.emit&&ek.emit('" + eventName + "',"
                    + paramsStr + ")"
        )
    }

    private fun emitTvpInfo(hybridParams: HybridParams, params: String) {
        // Throws when the params carry no WebView.
        val view = hybridParams.webView!!
        val eventName = "getTvpInfo"
        view.loadUrl("javascript: window.ek&&ek.emit&&ek.emit('" + eventName + "'," + params + ")")
    }

    /**
     * The info is sent twice: once as a getTvpInfo event on the main thread, and once as a call to
     * a global getTvpInfo function with the params escaped as one string.
     */
    override fun onActionStart(params: String, hybridParams: HybridParams) {
        runOnMainThread { emitTvpInfo(hybridParams, params) }
        JsBridgeUtil.callJsFunction(hybridParams.webView, "getTvpInfo", params)
    }

    override fun callbackAsync(callbackKey: String?, hybridParams: HybridParams) {
        // The callback key itself is the payload, sent under requestCode rather than callbackId.
        JsBridgeUtil.informPage(hybridParams.webView, hybridParams.requestCode, callbackKey)
    }

    override fun switchEvent(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val view = hybridParams.webView
        val callbackId =  hybridParams.requestCode
        val result = super.switchEvent(action, params, hybridParams)
        JsBridgeUtil.informPage(view, callbackId, result?.toString())
        return null
    }

    override fun onRxEvent(event: HybrideRxEvent, hybridParams: HybridParams) {
        // A missing WebView throws here before any event is handled.
        val view = hybridParams.webView!!
        when (event.type) {
            HybrideRxEvent.Type.COMIC_MONTH_TICKET_VOTE -> {
                handleVoteResult(event, view)
            }
            HybrideRxEvent.Type.COMIC_MONTH_TICKET_BUY -> {
                handleBuyResult(event, view)
            }
            else -> {}
        }
        // This is checked after the type switch, so a CLOSE result on a vote or buy event first
        // emits that event's empty payload and then the close notice.
        if (event.result == HybrideRxEvent.Result.CLOSE) {
            notifyDialogClosed(view)
        }
    }
}
