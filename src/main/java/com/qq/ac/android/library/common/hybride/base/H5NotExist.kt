/*
 * Answers hybrid calls from a WebView through the NotExist base: args[0] must be a WebViewEx and
 * args[1] an Int, and the inherited result goes back to the page as a string.
 */
package com.qq.ac.android.library.common.hybride.base

import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.common.hybride.WebInterfaceHelper
import com.qq.ac.android.view.webview.WebViewEx

class H5NotExist : NotExist() {

    @Override
    public override fun invokeAction(str: String?, json: JSONObject?, vararg objArr: Any?) {
        sendToWebView(str, json, *objArr)
    }

    fun sendToWebView(str: String?, json: JSONObject?, vararg args: Any?) {
        val webView = args[0] as WebViewEx
        val intValue = (args[1] as Int).toInt()
        // super is needed here, since calling invokeAction directly would loop back into this
        // override.
        var invokeAction: Any? = super.invokeAction(str, json, *args)
        // A null result is passed as a null string, so the web callback still fires.
        WebInterfaceHelper.invokeWebCallback(webView, intValue, invokeAction?.toString())
    }

}
