package com.tencent.eventcon.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the event-collection SDK's time helper (outside SDK, not served): an hour as the
 * number yyyyMMddHH, so that hours compare in order; the event recorder names its files by it.
 */
public class TimeUtil {

    /** The hour the given number of hours from now (negative: before now), as yyyyMMddHH. */
    public static int getForwardHour(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return Integer.parseInt(new SimpleDateFormat("yyyyMMddHH", Locale.US).format(calendar.getTime()));
    }
}
