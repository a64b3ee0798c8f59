/*
 * Parses a custom IM message's JSON payload into a system message record and shows its content
 * followed by its description. onProcessMessage must run first; with no record the display string
 * is empty. The extra label tells whether a record was produced.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.custom.CustomSystemMessageInfo
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CustomSystemMessageBean : TUIMessageBean() {
    var systemMessageBean: CustomSystemMessageInfo? = null
        private set

    override fun onGetDisplayString(): String {
        val content = systemMessageBean?.content
        val desc = systemMessageBean?.desc
        // An empty description shows only the content
        if (desc?.isEmpty() == true) {
            return content ?: ""
        }
        // Content "A" with description "B" gives "AB"; a null description gives "A".
        return (content ?: "") + (desc ?: "")
    }

    override fun onProcessMessage(message: V2TIMMessage?) {
        val customStr = String(message!!.customElem.data)
        // An empty payload returns early, leaving the record and extra unchanged.
        if (customStr.isEmpty()) return

        TUIChatLog.e("CustomSystemMessageBean", "onProcessMessage $customStr")
        try {
            val gson = Gson()
            systemMessageBean = gson.fromJson(customStr, CustomSystemMessageInfo::class.java)
        } catch (e: Exception) {
            // A parse failure is only logged, and the record keeps its previous value.
            TUIChatLog.e("CustomSystemMessageBean", "parse data error: $e")
        }

        if (systemMessageBean != null) {
            extra = TUIChatService.getAppContext().getString(R.string.custom_msg)
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }
}
