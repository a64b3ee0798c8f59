package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for the chat UI kit's switch whose track width the layout sets (outside code, not
 * served): a plain on/off switch.
 */
public class SwitchCustomWidth extends SwitchCompat {
    public SwitchCustomWidth(Context context) {
        super(context);
    }

    public SwitchCustomWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCustomWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
