package com.tencent.qcloud.tuikit.timcommon.config.classicui;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the chat UI kit's classic-style settings (outside code, not served): the message
 * bubbles' backgrounds for sent and received messages, shared by every chat page.
 */
public final class TUIConfigClassic {
    private static Drawable sendBubbleBackground;
    private static Drawable receiveBubbleBackground;

    private TUIConfigClassic() {
    }

    public static void setSendBubbleBackground(Drawable drawable) {
        sendBubbleBackground = drawable;
    }

    public static Drawable getSendBubbleBackground() {
        return sendBubbleBackground;
    }

    public static void setReceiveBubbleBackground(Drawable drawable) {
        receiveBubbleBackground = drawable;
    }

    public static Drawable getReceiveBubbleBackground() {
        return receiveBubbleBackground;
    }
}
