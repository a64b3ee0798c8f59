package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer the player controllers' layouts hold over the video while it is paused; the
 * controller hides it (TCVodControllerBase.hidePauseView).
 */
public class TCVodPauseView extends RelativeLayout {

    public TCVodPauseView(Context context) {
        super(context);
    }

    public TCVodPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
