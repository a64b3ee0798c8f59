package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * The chat with one character (one to one), the only kind of chat the app opens.
 */
public class C2CChatInfo extends ChatInfo {
    /** A message to send on entering the chat, handed to intoChat; null when there is none. */
    private String preSendMsg;

    public String getPreSendMsg() {
        return preSendMsg;
    }

    public void setPreSendMsg(String preSendMsg) {
        this.preSendMsg = preSendMsg;
    }
}
