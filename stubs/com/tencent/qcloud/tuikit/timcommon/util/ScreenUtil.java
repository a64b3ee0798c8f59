package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Stand-in for the chat UI kit's screen helper (outside code, not served): dp to pixels.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dp2px(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
