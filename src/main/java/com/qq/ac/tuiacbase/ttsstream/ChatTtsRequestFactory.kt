/*
 * Builds the chat text-to-speech request for one message by combining the message bean's id,
 * sequence and extra text with the given room and character ids and the current login state read
 * from LoginManager.
 */
package com.qq.ac.tuiacbase.ttsstream

import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.tuiacbase.ttsstream.data.ChatTTSReq
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

object ChatTtsRequestFactory {
    fun buildChatTtsReq(
        messageBean: TUIMessageBean,
        characterId: String?,
        roomId: String?
    ): ChatTTSReq {
        // 提取登录信息逻辑
        val loginManager = LoginManager
        // Maps the current login type to a code string: QQ gives "4", WX gives "2" and any other
        // type gives "0".
        val loginType = when {
            loginManager.getCurrentLoginType() == LoginType.QQ -> "4"
            loginManager.getCurrentLoginType() == LoginType.WX -> "2"
            else -> "0"
        }

        // roomType is set to 1 here instead of the ChatTTSReq default of 0, and token stays null
        // for setTTSToken.
        return ChatTTSReq(
            roomId = roomId,
            characterId = characterId,
            roomType = 1,
            msgId = messageBean.id,
            msgSeq = messageBean.msgSeq,
            msgText = messageBean.extra,
            open_id = loginManager.getUserAccount(),
            access_token = loginManager.getOpenId(),
            login_type = loginType
        )
    }
}
