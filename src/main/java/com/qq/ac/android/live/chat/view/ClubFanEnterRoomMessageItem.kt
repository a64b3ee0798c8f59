package com.qq.ac.android.live.chat.view

import android.content.Context
import android.text.SpannableStringBuilder
import com.qq.ac.android.live.chat.R
import com.qq.ac.android.live.chat.data.ClubFanEnterRoomMessageData
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent

/**
 * A fan-club member's entry into the room, as a chat row (its badge comes from the speaker text).
 */
class ClubFanEnterRoomMessageItem(data: ClubFanEnterRoomMessageData?, chatComponent: ChatComponent?) : TextMessageItem(data, chatComponent) {

    override fun getText(context: Context): CharSequence? {
        return SpannableStringBuilder()
            .append(buildSpeakerText(context))
            .append(" 进入了直播间")
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.chat_msg_bg
    }
}
