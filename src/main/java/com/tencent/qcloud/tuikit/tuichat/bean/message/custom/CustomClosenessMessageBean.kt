/*
 * Turns a custom IM message's JSON payload into two records. The payload is parsed as a system
 * message record, and that record's content string is parsed again as a content record with a
 * title and button. Only this class sets both fields, so the display string stays empty until
 * onProcessMessage runs.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.custom.CustomContentMessageInfo
import com.tencent.qcloud.tuikit.tuichat.bean.custom.CustomSystemMessageInfo
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CustomClosenessMessageBean : TUIMessageBean() {
    var customContentMessageInfo: CustomContentMessageInfo? = null
        private set
    var systemMessageBean: CustomSystemMessageInfo? = null
        private set

    /**
     * Joins the content title and the system description, treating null parts as nothing: title
     * "Hi" with no description gives "Hi".
     */
    override fun onGetDisplayString(): String = "${customContentMessageInfo?.title ?: ""}${systemMessageBean?.desc ?: ""}"

    override fun onProcessMessage(message: V2TIMMessage?) {
        val customStr = String(message!!.customElem.data)
        if (customStr.isEmpty()) return

        TUIChatLog.e("CustomSystemMessageBean", "onProcessMessage $customStr")
        try {
            val gson = Gson()
            systemMessageBean = gson.fromJson(customStr, CustomSystemMessageInfo::class.java)
        } catch (e: Exception) {
            TUIChatLog.e("CustomSystemMessageBean", "parse data error: $e")
        }

        try {
            val gson = Gson()
            // Reads the content string from the first parse, so it must follow it; a failure is
            // only logged and the field keeps its previous value.
            customContentMessageInfo = gson.fromJson(systemMessageBean?.content, CustomContentMessageInfo::class.java)
        } catch (e: Exception) {
            TUIChatLog.e("CustomSystemMessageBean", "parse data error: $e")
        }

        // The label depends only on the outer record, even when the inner parse failed.
        if (systemMessageBean != null) {
            extra = TUIChatService.getAppContext().getString(R.string.custom_msg)
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }
}
