package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the chat UI kit core's theme helper (outside code, not served): the resource a
 * theme attribute points at in the context's theme, or 0.
 */
public final class TUIThemeManager {
    private TUIThemeManager() {
    }

    public static int getAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }
}
