/*
 * Stand-in for the stability guard's time helper (not served by any registry): a wall-clock time
 * in milliseconds as local date and time text.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
