/*
 * Time helpers that work in whole seconds. They give the current epoch time, the start of the
 * local day, and two Chinese-labelled duration strings, one truncating and one rounding up.
 */
package com.qq.ac.android.library.util;

import java.util.Calendar;

public class TimeUtil {
    public static long getNow() {
        // Integer division truncates to whole seconds since the epoch.
        return System.currentTimeMillis()/1000;
    }

    /**
     * Returns local midnight of the current day in epoch seconds, using the default time zone.
     * Milliseconds are not reset, but dividing by 1000 drops them.
     */
    public static long getTodayBeginTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis()/1000;
    }

    // 将秒数格式化为天/小时/分
    public static String getDataStr(long time) {
        String data = ("");
        if (time > (3600L*24L)) {
            data += (time / (3600L*24L)) + ("天");
            time = time % (3600L*24L);
            if (time > 3600) {
                data += (time / (3600)) + ("小时");
            } else if (time > 60) {
                data += (time / (60)) + ("分");
            }
        } else {
            if (time > 3600) {
                data += ((time / (3600))) + ("小时");
                time = ((time) % (3600));
            }
            if (time > 60) {
                data += ((time / (60))) + ("分");
            }
        }
        return data;
    }

    /**
     * Rounds up to whole days above one day, otherwise to whole hours. 90000 gives 2天 and 3601
     * gives 2小时. Exactly 86400 gives 24小时, and 0 gives 0小时.
     */
    public static String getDateCount(long time) {
        String datecount;
        if (time > (3600L*24L)) {
            int day = ((int) (time / (3600L*24L)));
            if ((time %(3600L*24L)) > 0) {
                day += 1;
            }
            datecount = day + ("天");
        } else {
            int hour = ((int) (time / (3600)));
            if (time %(3600) > 0) {
                hour += 1;
            }
            datecount = hour + ("小时");
        }
        return datecount;
    }
}
