/*
 * Reports a mini game play to the MiniGame/reportMiniGame endpoint on an IO coroutine, fire and
 * forget: the response is parsed but not used, and parse errors are only logged.
 */
package com.qq.ac.android.qqmini.network

import android.text.TextUtils
import com.qq.ac.android.bean.httpresponse.QQMiniResponse
import app.dialog2.ApiClient as HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger

object QQMiniReport {

    fun reportQQMiniGame(appId: String?) {
        if (TextUtils.isEmpty(appId)) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val param = hashMapOf<String, String>().apply {
                // Non-null here because a null or empty appId returned early above.
                put("app_id", appId!!)
            }
            val result = HttpClient.request("MiniGame/reportMiniGame", param)
            try {
                HttpClient.parse(result, QQMiniResponse::class.java)
            } catch (e: Exception) {
                Logger.i("QQMiniReport", "report error ${e.message}")
            }
        }
    }

    /** The game launchers' name for reporting a game start. */
    fun reportGame(appId: String?) = reportQQMiniGame(appId)
}
