/*
 * Hands results, named callback calls and events back to page script by loading javascript: URLs
 * into a WebView. informPage and callJsFunction post their load to the view's thread, while
 * emitCallOutPage loads directly.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.tencent.smtt.sdk.WebView

object JsBridgeUtil {
    fun informPage(view: WebView?, callbackId: Int, result: String?) {
        // Ids of zero or below and null results are ignored, so nothing is sent to the page.
        if (callbackId <= 0 || result == null) {
            return
        }
        val sb: StringBuffer = StringBuffer()
        sb.append("javascript:")
        sb.append("ek.ac.inform")
        sb.append("(")
        sb.append(callbackId)
        sb.append(",")
        // The result is inserted as it is, so it must already be a JS expression; for example, id
        // 3 with {"a":1} gives javascript:ek.ac.inform(3,{"a":1},{from_server:true});
        sb.append(result)
        sb.append(",")
        sb.append("{from_server:true}")

        sb.append(");")
        if (view != null) {
            // Posting moves the load onto the view's UI thread, so callers on any thread can use
            // this.
            view.post { evaluateScript(view, sb) }
        }
    }

    private fun evaluateScript(view: WebView, sb: StringBuffer) {
        try {
            view.loadUrl(sb.toString())
        } catch (e: NullPointerException) {
            return
        }
    }

    fun callJsFunction(view: WebView?, callback: String, params: String?) {
        if (view != null) {
            view.post { evaluateFunctionCall(view, callback, params) }
        }

    }

    private fun evaluateFunctionCall(view: WebView, callback: String, params: String?) {
        try {
            // The params are escaped and put in single quotes, so the callback always gets one
            // string argument, and null params become the text null.
            view.loadUrl("javascript:${callback}('${escapeJsString(params.toString())}')")
        } catch (e: NullPointerException) {
            return
        }
    }

    private fun escapeJsString(value: String): String {
        val out = StringBuilder(value.length + 16)
        for (c in value) {
            when {
                c.isLetterOrDigit() && c.code < 128 -> out.append(c)
                c == ' ' || c == '_' || c == '.' || c == ',' || c == ':' -> out.append(c)
                else -> out.append(String.format("\\u%04x", c.code))
            }
        }
        return out.toString()
    }


    fun emitCallOutPage(view: WebView?) {
        val eventName = "CallOutPage"
        // The guards turn the emit into a no-op when the page has no ek.emit. This load runs on
        // the calling thread and is not posted.
        val js = "javascript: window.ek&&ek.emit&&ek.emit('" + eventName + "')"
        view?.loadUrl(js)
    }
}
