package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer the player controllers' layouts hold for the progress shown while the video is
 * seeked.
 */
public class TCVideoProgressLayout extends RelativeLayout {

    public TCVideoProgressLayout(Context context) {
        super(context);
    }

    public TCVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVideoProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
