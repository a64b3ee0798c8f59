/*
 * Message bean tying text to a character ID and story ID. Processing replaces the text only when
 * the message has a text element.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

class CustomStoryMessageBean(val characterId: String, val storyId: String, var text: String) : TUIMessageBean() {
    override fun onGetDisplayString(): String = text

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        if (v2TIMMessage.textElem != null) {
            text = v2TIMMessage.textElem.text
        }
        // Extra always mirrors the text, changed or not.
        extra = text
    }
}
