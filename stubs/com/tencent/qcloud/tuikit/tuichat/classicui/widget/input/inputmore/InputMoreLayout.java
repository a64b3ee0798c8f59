package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.inputmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the chat UI kit's more-actions panel of the input bar (outside code, not served): a plain FrameLayout with the
 * constructors a layout inflates it through; it adds nothing of its own.
 */
public class InputMoreLayout extends FrameLayout {
    public InputMoreLayout(Context context) {
        super(context);
    }

    public InputMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
