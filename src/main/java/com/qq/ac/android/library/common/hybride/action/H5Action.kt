/*
 * Implements the action bridge for a WebView page. Every call goes through invokeAndReply, which
 * runs the shared dispatch and returns its result to the page through a callback id, while
 * invokeAction itself returns Unit. Month-ticket RxBus events and login info are pushed back by
 * loading javascript that calls ek.emit only when that object exists. Callers must pass the
 * WebView at args[0] and an Int callback id at args[1].
 */
package com.qq.ac.android.library.common.hybride.action

import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.common.hybride.WebInterfaceHelper
import com.qq.ac.android.library.common.hybride.base.HybrideRxEvent
import com.tencent.smtt.sdk.WebView

class H5Action : AAction<Any>() {

    override fun invokeAction(name: String?, json: JSONObject?, vararg args: Any): Any {
        this.invokeAndReply(name, json, *args)
        return Unit
    }

    override fun handleRxEvent(event: HybrideRxEvent, vararg args: Any) {
        // args[0] must be the WebView.
        val wb = args[0] as WebView
        when (event.type) {
            HybrideRxEvent.Type.COMIC_MONTH_TICKET_VOTE -> {//月票
                sendVoteCallback(event, wb)
            }
            HybrideRxEvent.Type.COMIC_MONTH_TICKET_BUY -> {
                sendBuyCallback(event, wb)
            }
        }
        // For a CLOSE result the type-specific callback is sent first and the close callback after
        // it.
        if (event.result == HybrideRxEvent.Result.CLOSE) {
            sendCloseCallback(wb)
        }
    }

    /**
     * Login info reaches the page twice: as a getTvpInfo emit posted to the main thread and
     * through notifyJsEvent from the helper base.
     */
    override fun dispatchToWeb(params: String, vararg args: Any) {
        postOnMain(Runnable {
            (args[0] as WebView).loadUrl("javascript: window.ek&&ek.emit&&ek.emit('getTvpInfo',$params)")
        })
        notifyJsEvent(args[0] as WebView, "getTvpInfo", params)
    }

    //发送关闭弹窗的回调
    fun sendCloseCallback(wb: WebView) {
        val methodName = "MonthTicketDialog" //js传递的方法名
        val json = JSONObject()
        json["action"] = "close"
        postOnMain(Runnable {
            val source = "javascript: window.ek&&ek.emit&&ek.emit('$methodName',$json)"
            wb.loadUrl(source)
        })
    }

    //发送vote的回调
    fun sendVoteCallback(event: HybrideRxEvent, wb: WebView) {
        val methodName = "VoteMonthTicket"
        val json = JSONObject()
        // Success maps to error_code "2" and failure to "1"; any other result sends an empty
        // object, e.g. {} for CLOSE.
        if (event.result == HybrideRxEvent.Result.SUCCESS) {
            json["error_code"] = "2"
            json["action"] = "vote"
        } else if (event.result == HybrideRxEvent.Result.FAIL) {
            json["error_code"] = "1"
            json["action"] = "vote"
        }
        postOnMain(Runnable {
            val source = "javascript: window.ek&&ek.emit&&ek.emit('$methodName',$json)"
            wb.loadUrl(source)
        })
    }

    //发送buy的回调
    fun sendBuyCallback(event: HybrideRxEvent, wb: WebView) {
        // Buy results reuse the MonthTicketDialog event name used for close and are told apart by
        // action "buy".
        val methodName = "MonthTicketDialog"
        val json = JSONObject()
        if (event.result == HybrideRxEvent.Result.SUCCESS) {
            json["error_code"] = "2"
            json["action"] = "buy"
        } else if (event.result == HybrideRxEvent.Result.FAIL) {
            json["error_code"] = "1"
            json["action"] = "buy"
        }
        postOnMain(Runnable {
            val source = "javascript: window.ek&&ek.emit&&ek.emit('$methodName',$json)"
            wb.loadUrl(source)
        })
    }

    //call the name and json
    fun invokeAndReply(name: String?, json: JSONObject?, vararg args: Any) {
        val reply = args[0] as WebView
        val callbackId = args[1] as Int
        // super is needed here because this class's own invokeAction calls invokeAndReply and
        // would recurse; a null result is passed on as null rather than as the text "null".
        val result = super.invokeAction(name, json, *args)
        callbackToWeb(reply, callbackId, if (result == null) null else result.toString())
    }
}
