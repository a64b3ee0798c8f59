package com.tencent.falco.utils;

import android.content.Context;

/**
 * Stand-in for the live SDK's UI helper (outside SDK, not served): density-independent pixels to
 * pixels on the context's screen, the screen's size in pixels and whether it is upright.
 */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
