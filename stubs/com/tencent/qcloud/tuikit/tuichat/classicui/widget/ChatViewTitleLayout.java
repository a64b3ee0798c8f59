package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the chat UI kit's chat title bar (outside code, not served): a plain FrameLayout with the
 * constructors a layout inflates it through; it adds nothing of its own.
 */
public class ChatViewTitleLayout extends FrameLayout {
    public ChatViewTitleLayout(Context context) {
        super(context);
    }

    public ChatViewTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatViewTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
