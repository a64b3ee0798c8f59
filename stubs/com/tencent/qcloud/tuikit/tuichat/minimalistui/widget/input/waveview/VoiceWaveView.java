package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.input.waveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the chat UI kit's voice-recording wave (outside code, not served): a plain View with the
 * constructors a layout inflates it through; it adds nothing of its own.
 */
public class VoiceWaveView extends View {
    public VoiceWaveView(Context context) {
        super(context);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
