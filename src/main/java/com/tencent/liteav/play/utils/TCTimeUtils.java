package com.tencent.liteav.play.utils;

import java.util.Locale;

/**
 * The player's time labels.
 */
public class TCTimeUtils {

    /**
     * A position in seconds as "mm:ss", or "hh:mm:ss" from one hour on: 65 gives "01:05", 3725
     * gives "01:02:05". A negative value counts as 0.
     */
    public static String formattedTime(long second) {
        long s = Math.max(0, second);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long seconds = s % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
