package com.tencent.qcloud.tuikit.tuichat.config.classicui;

/**
 * Stand-in for the chat UI kit's classic chat settings (outside code, not served): whether the
 * message list is in its multi-select state, where rows are picked rather than opened.
 */
public final class TUIChatConfigClassic {
    private static boolean inMultiSelectState;

    private TUIChatConfigClassic() {
    }

    public static boolean isInMultiSelectState() {
        return inMultiSelectState;
    }

    public static void setInMultiSelectState(boolean inMultiSelectState) {
        TUIChatConfigClassic.inMultiSelectState = inMultiSelectState;
    }
}
