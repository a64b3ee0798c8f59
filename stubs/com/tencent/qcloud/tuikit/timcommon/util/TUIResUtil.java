package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the chat UI kit's resource helper (outside code, not served): colours and drawables
 * of the given context's theme.
 */
public final class TUIResUtil {
    private TUIResUtil() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
