/*
 * Renders a viewer's chat message as one chat row on the common chat background, with the speaker
 * text and the message body joined by a full-width colon.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.text.SpannableStringBuilder
import com.qq.ac.android.live.chat.R
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData

/**
 * A viewer's chat message: the speaker text, then what was said.
 */
class UserChatMessageItem(data: ChatMessageData?, chatComponent: ChatComponent?) :
    TextMessageItem(data, chatComponent) {

    /**
     * A null msgContent becomes an empty string, so the row then ends at the colon.
     */
    override fun getText(context: Context): CharSequence? {
        return SpannableStringBuilder()
            .append(buildSpeakerText(context))
            .append("：")
            .append(mChatMessageData.msgContent ?: "")
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.chat_msg_bg
    }
}
