/*
 * Decodes a custom IM message payload in two stages. The raw bytes of the custom element are first
 * read as system-message JSON, and that object's content string is then read again as card info.
 * onProcessMessage fills both fields and sets extra to a localized label. onGetDisplayString only
 * joins the descriptions of whatever was parsed, so it reflects the state left by the last
 * processing call.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.custom.CustomCardMessageInfo
import com.tencent.qcloud.tuikit.tuichat.bean.custom.CustomSystemMessageInfo
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CustomCardMessageBean : TUIMessageBean() {
    var customContentMessageInfo: CustomCardMessageInfo? = null
        private set
    var systemMessageBean: CustomSystemMessageInfo? = null
        private set

    override fun onGetDisplayString(): String {
        // A missing part adds an empty string, so with nothing parsed the result is "".
        return (customContentMessageInfo?.description).orEmpty() + (systemMessageBean?.desc).orEmpty()
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage?) {
        // The !! throws a NullPointerException when no message is passed.
        val data = v2TIMMessage!!.customElem.data
        val customStr = String(data)
        // An empty payload returns early, leaving both fields and extra as they were.
        if (customStr.isEmpty()) {
            return
        }
        TUIChatLog.e("CustomCardMessageBean", "onProcessMessage $customStr")
        try {
            val gson = Gson()
            // A failed parse is only logged, and systemMessageBean keeps its previous value, which
            // is null on a fresh bean.
            systemMessageBean = gson.fromJson(customStr, CustomSystemMessageInfo::class.java)
        } catch (e: Exception) {
            TUIChatLog.e("CustomCardMessageBean", "parse data error: $e")
        }
        try {
            val gson = Gson()
            // This parses the nested content string from the first stage, and Gson returns null
            // for a null string.
            customContentMessageInfo =
                gson.fromJson(systemMessageBean?.content, CustomCardMessageInfo::class.java)
        } catch (e: Exception) {
            TUIChatLog.e("CustomCardMessageBean", "parse data error: $e")
        }
        // The label depends only on the outer parse, so a message whose inner card content failed
        // still gets the custom label.
        if (systemMessageBean != null) {
            extra =
                TUIChatService.getAppContext().getString(R.string.custom_msg)
        } else {
            extra =
                TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }
}
