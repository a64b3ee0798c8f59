package com.tencent.ilive.uicomponent.chatcomponent.helper;

import android.text.method.LinkMovementMethod;

/**
 * Stand-in for the live SDK's chat link movement (outside SDK, not served): Android's link
 * movement, one shared instance.
 */
public class ChatLinkMovementMethod extends LinkMovementMethod {
    private static ChatLinkMovementMethod instance;

    public static ChatLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ChatLinkMovementMethod();
        }
        return instance;
    }
}
