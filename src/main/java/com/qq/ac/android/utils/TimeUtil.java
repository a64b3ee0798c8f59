/*
 * Static time helpers for timeout checks, SimpleDateFormat output, Chinese day/hour and duration
 * strings, and calendar comparisons against the current moment. Each call builds its own formatter
 * or Calendar and reads the system clock, so calls share no state. Calendar and formatters use the
 * default time zone, so day, week and month boundaries are local. Some methods take seconds and
 * others milliseconds, so callers must pass the unit each one expects.
 */
package com.qq.ac.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * True only when strictly more than timeout milliseconds have passed since startMillis; an
     * elapsed time exactly equal to timeout is not a timeout.
     */
    public static boolean isTimeout(long startMillis, long timeout) {
        long now = System.currentTimeMillis();
        return (now - startMillis) > timeout;
    }

    public static String formatDate(long millisecondsTime, String pattern) {
        Date date = new Date(millisecondsTime);
        // A new formatter is built on every call, so the pattern is parsed each time and the date
        // renders in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static String getTodayDateString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * xx天xx时
     */
    public static String formatDayHour(long totalSeconds) {
        StringBuilder time = new StringBuilder();
        // Whole days, then the leftover hours; minutes and seconds are dropped, e.g. 90000 seconds
        // gives day 1 and hour 1, printed as 1天1时.
        int day = (int) (totalSeconds / (60 * 60 * 24));
        int hour = (int) ((totalSeconds % (60 * 60 * 24)) / (60 * 60));

        if (hour >= 24) {
            hour = hour - 24;
            day++;
        }

        // Under one day the day part is omitted, e.g. 7200 gives 2时; the hour part is always
        // printed, even as 0.
        if (day > 0) {
            time.append(day);
            time.append("天");
        }

        time.append(hour);
        time.append("时");

        return time.toString();
    }

    /**
     * xx天xx小时
     */
    public static String formatDaysHoursCn(long totalSeconds) {
        StringBuilder time = new StringBuilder();
        // Same split as formatDayHour, e.g. 93600 seconds gives 1天2小时 and 1800 gives 0小时.
        int day = (int) (totalSeconds / (60 * 60 * 24));
        int hour = (int) ((totalSeconds % (60 * 60 * 24)) / (60 * 60));

        if (day > 0) {
            time.append(day);
            time.append("天");
        }

        time.append(hour);
        time.append("小时");

        return time.toString();
    }

    /**
     * 格式化时间
     */
    public static String formatClock(long seconds) {
        String s = "";

        // 小时
        if (seconds >= 3600) {
            long hour = seconds / 3600;
            s += hour + ":";
            seconds = seconds % 3600;
        }

        // 分钟
        if (seconds >= 60) {
            long minute = seconds / 60;
            if (minute < 10) {
                s += "0" + minute + ":";
            } else {
                s += minute + ":";
            }
            seconds = seconds % 60;
        } else {
            s += "00:";
        }

        // 秒
        if (seconds < 10) {
            s += "0" + seconds;
        } else {
            s += seconds;
        }
        return s;
    }

    /**
     * 格式化秒数
     * 没有小时时省略小时段，没有小时且不足一分钟时省略分钟段，各段不足两位时补0
     */
    public static String formatSecondsClock(int seconds) {
        String s = "";
        // Each segment that is present is padded to two digits, e.g. 3725 gives 01:02:05 and 45
        // gives just 45.
        if (seconds >= 3600) {
            int hour = seconds / 3600;
            s = hour + "";
            if (s.length() == 1) {
                s = "0" + s;
            }
            s += ":";
            seconds = seconds % 3600;
        }
        // Once an hour segment exists the minute segment is forced, so 3605 gives 01:00:05 rather
        // than dropping the zero minutes.
        if (seconds >= 60 || !s.isEmpty()) {
            int minute = seconds / 60;
            String m = minute + "";
            if (m.length() == 1) {
                m = "0" + m;
            }
            s += m + ":";
            seconds = seconds % 60;
        }
        // A negative input skips all three branches and returns an empty string.
        if (seconds >= 0) {
            String s1 = seconds + "";
            if (s1.length() == 1) {
                s1 = "0" + s1;
            }
            s += s1;
        }
        return s;
    }

    /**
     * 格式化时长
     */
    public static String formatChineseDuration(long length) {
        String s = "";

        // 小时
        if (length >= 3600) {
            long hour = length / 3600;
            s += hour + "小时";
            length = length % 3600;
        }

        // 分钟
        if (length >= 60) {
            long minute = length / 60;
            s += minute + "分";
            length = length % 60;
        }

        // 秒
        if (length > 0) {
            s += length + "秒";
        }

        return s;
    }

    /**
     * Local midnight of today in milliseconds, the unit of the behaviour records' updateTime.
     */
    public static long getTodayStart() {
        return getTodayStartSeconds() * 1000;
    }

    public static long getTodayStartSeconds() {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        // The millisecond field is not reset, but dividing by 1000 truncates it, so the result is
        // exactly local midnight in seconds.
        return ca.getTimeInMillis() / 1000;
    }

    public static boolean isSameDay(long mills) {
        // Zero short-circuits to false rather than being compared as the epoch instant.
        if (mills == 0) {
            return false;
        }
        Date date = new Date(System.currentTimeMillis());
        Date date2 = new Date(mills);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date2);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);
        // Year, month and day of month must all match, so the same date in another year does not
        // count.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }


    public static boolean isSameMonth(long mills) {
        if (mills == 0) {
            return false;
        }

        Date date2 = new Date(mills);

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date());
        calendar2.setTime(date2);

        // The YEAR and MONTH fields are compared with the current time. 0 returns false.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    // 是否是同一周
    public static boolean isSameWeek(long mills) {
        if (mills == 0) {
            return false;
        }

        Date date2 = new Date(mills);

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date());
        calendar2.setTime(date2);

        // WEEK_OF_YEAR is compared, and the two times must be less than eight days apart so the
        // same week number of another year does not match. Week boundaries follow the default
        // locale's first day of the week.
        return calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(calendar1.getTimeInMillis() - mills) < 8L * 24 * 60 * 60 * 1000;
    }
}
