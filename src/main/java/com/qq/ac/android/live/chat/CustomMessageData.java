/*
 * Wraps a CustomChatModule.ChatMsg in the SDK's MessageData type so it can pass through the
 * message service; the wrapped reference is fixed at construction.
 */
package com.qq.ac.android.live.chat;

import com.tencent.ilivesdk.messageservice_interface.model.MessageData;

public final class CustomMessageData extends MessageData {

    public final CustomChatModule.ChatMsg chatMsg;

    public CustomMessageData(CustomChatModule.ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    public final CustomChatModule.ChatMsg getChatMsg() {
        return this.chatMsg;
    }
}
