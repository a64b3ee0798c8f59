/*
 * Message bean for a gift-related fake message, carrying a type code, display text and a tip. Its
 * display string is its text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

class CustomGiftFakeMessageBean(var type: Int = 0, var text: String? = null, var tip: String? = null) : TUIMessageBean() {
    /**
     * Throws if text is still null.
     */
    override fun onGetDisplayString(): String = text!!

    /**
     * A message without a text element keeps the current text.
     */
    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        if (v2TIMMessage.textElem != null) {
            text = v2TIMMessage.textElem.text
        }
        extra = text
    }

    companion object {
        const val CUSTOM_GIFT_FAKE_MESSAGE_TYPE_SEND_GIFT = 1
        const val CUSTOM_GIFT_FAKE_MESSAGE_MSG = 2
    }
}
