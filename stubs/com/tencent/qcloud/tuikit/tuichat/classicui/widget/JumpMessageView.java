package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the chat UI kit's jump-to-message tip (outside code, not served): a plain FrameLayout with the
 * constructors a layout inflates it through; it adds nothing of its own.
 */
public class JumpMessageView extends FrameLayout {
    public JumpMessageView(Context context) {
        super(context);
    }

    public JumpMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
