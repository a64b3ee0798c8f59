package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the chat UI kit's story title bar (outside code, not served): a plain FrameLayout with the
 * constructors a layout inflates it through; it adds nothing of its own.
 */
public class StoryTitleView extends FrameLayout {
    public StoryTitleView(Context context) {
        super(context);
    }

    public StoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
