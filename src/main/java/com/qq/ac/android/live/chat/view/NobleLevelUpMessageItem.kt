/*
 * Renders a noble-level-up message as one chat row: TextMessageItem's speaker text, then a fixed
 * suffix, on the common chat background.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.text.SpannableStringBuilder
import com.qq.ac.android.live.chat.R
import com.qq.ac.android.live.chat.data.NobleLevelUpMessageData
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent

/**
 * A viewer whose noble level went up, as a chat row.
 */
class NobleLevelUpMessageItem(data: NobleLevelUpMessageData?, chatComponent: ChatComponent?) : TextMessageItem(data, chatComponent) {

    override fun getText(context: Context): CharSequence? {
        return SpannableStringBuilder()
            .append(buildSpeakerText(context))
            .append(" 的贵族等级提升了")
    }

    /**
     * Shares its background drawable with the enter-room, fans-rank and chat rows, so only the
     * text tells them apart.
     */
    override fun getBackgroundRes(): Int {
        return R.drawable.chat_msg_bg
    }
}
