/*
 * Holds shared click-throttling state in static fields, so every caller going through INSTANCE
 * reads and writes the same count and last click time. The interval is fixed at 500 ms and has
 * only a getter. Nothing here compares times; callers do that themselves.
 */
package com.qq.ac.android.utils;

import org.jetbrains.annotations.NotNull;

public final class ClickThrottle {
    @NotNull
    public static final ClickThrottle INSTANCE = new ClickThrottle();
    private static int clickCount;
    private static long lastClickTime;
    private static long clickIntervalMs = 500L;

    private ClickThrottle() {
    }

    public final int getClickCount() {
        return clickCount;
    }

    public final long getLastClickTime() {
        return lastClickTime;
    }

    public final long getClickIntervalMs() {
        return clickIntervalMs;
    }

    public final void setClickCount(int clickCount) {
        ClickThrottle.clickCount = clickCount;
    }

    public final void setLastClickTime(long lastClickTime) {
        ClickThrottle.lastClickTime = lastClickTime;
    }
}
