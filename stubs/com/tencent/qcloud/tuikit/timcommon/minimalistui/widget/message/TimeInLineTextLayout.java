package com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the chat UI kit's message text layout with the time in line (outside code, not served): a plain FrameLayout with the
 * constructors a layout inflates it through; it adds nothing of its own.
 */
public class TimeInLineTextLayout extends FrameLayout {
    public TimeInLineTextLayout(Context context) {
        super(context);
    }

    public TimeInLineTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeInLineTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
