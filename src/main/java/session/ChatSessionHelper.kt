package session

import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo

/**
 * The chat session last entered: what intoChat answered and the chat it was entered for.
 */
class ChatSessionHelper private constructor() {
    var chatData: TUIChatData? = null
        private set
    var chatInfo: C2CChatInfo? = null
        private set

    fun saveSession(data: TUIChatData?, chatInfo: C2CChatInfo?) {
        this.chatData = data
        this.chatInfo = chatInfo
    }

    companion object {
        val instance: ChatSessionHelper by lazy { ChatSessionHelper() }
    }
}
