package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

/**
 * Stand-in for the chat UI kit's message builder (outside code, not served): a text message from
 * this user, carrying the chat's cloud custom data.
 */
public final class ChatMessageBuilder {
    private ChatMessageBuilder() {
    }

    public static TextMessageBean buildTextMessage(String message, String cloudCustomData) {
        V2TIMMessage v2TIMMessage = new V2TIMMessage();
        v2TIMMessage.getTextElem().setText(message);
        v2TIMMessage.setCloudCustomData(cloudCustomData);
        v2TIMMessage.setSelf(true);
        TextMessageBean messageBean = new TextMessageBean();
        messageBean.setCommonAttribute(v2TIMMessage);
        return messageBean;
    }
}
