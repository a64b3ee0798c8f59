/*
 * Static date helpers that work in the device's default time zone: formatting, a key for today,
 * whole calendar days between two epoch-millisecond instants, and checks of the current hour, year
 * and day. isSameDay reuses one "yy_MM_dd" formatter per thread, while the other methods build
 * their own objects on each call.
 */
package com.qq.ac.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
    public static String formatDate(Date date,String format){
        // A new formatter is built per call in the default locale, and an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static String todayKey() {
        //当前日期的年、月(从0开始)、日直接拼接
        String keyStr = "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Example: 5 January 2024 gives "2024" + "0" + "5" = "202405", with no padding or
        // separators.
        keyStr += cal.get(Calendar.YEAR);
        keyStr += cal.get(Calendar.MONTH);
        keyStr += cal.get(Calendar.DAY_OF_MONTH);
        return keyStr + "";
    }

    public static int daysBetween(long smdate, long bdate) {
        Date smalldate = new Date(smdate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(smalldate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date smalDatem = cal.getTime();
        Date bigdate = new Date(bdate);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(bigdate);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        Date bigDate = cal1.getTime();
        // Both times are first cut to local midnight, so only the dates count. Rounding the
        // millisecond gap over 86,400,000 absorbs 23- or 25-hour daylight-saving days. Example:
        // the 10th at 23:00 to the 12th at 01:00 gives 2. An earlier bdate gives a negative count.
        long between_days = Math.round((double) (bigDate.getTime() - smalDatem.getTime()) / (1000 * 3600 * 24));

        return (int) between_days;
    }

    public static int currentHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isSameYear(long smdate) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(smdate);
        return cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * One formatter per thread, since a SimpleDateFormat keeps mutable state while formatting.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yy_MM_dd");
                }
            };

    public static boolean isSameDay(Long date) {
        Date smalDate = new Date(date);
        Date localDate = new Date();
        // Same day means equal two-digit year, month and day. A null date fails when it is
        // unboxed.
        return dateFormatHolder.get().format(localDate).equals(dateFormatHolder.get().format(smalDate));
    }
}
