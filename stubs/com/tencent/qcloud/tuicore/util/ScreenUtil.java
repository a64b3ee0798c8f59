package com.tencent.qcloud.tuicore.util;

import android.content.res.Resources;

/**
 * Stand-in for the chat UI kit core's screen helper (outside code, not served): dp to pixels by
 * the system display density.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getPxByDp(float dp) {
        return dip2px(dp);
    }
}
