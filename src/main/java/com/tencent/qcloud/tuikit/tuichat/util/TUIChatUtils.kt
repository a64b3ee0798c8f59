package com.tencent.qcloud.tuikit.tuichat.util

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

object TUIChatUtils {

    /**
     * True once the chat's into-chat data (ChatInfo.chatCustomData) has been applied to the chat
     * info; until then the chat pages request it before they attach the chat.
     */
    @JvmStatic
    fun checkIntoChatValid(chatInfo: ChatInfo?): Boolean {
        return chatInfo?.chatCustomData != null
    }
}
