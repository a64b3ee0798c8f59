/*
 * Static helpers built on System.currentTimeMillis and the default Calendar, locale and time zone.
 * They check timeouts, format dates, turn second counts into clock strings or Chinese unit text,
 * and compare a timestamp with today, this month or this week. The duration formatters take
 * seconds, while isTimeout and the same-day, month and week checks take epoch milliseconds.
 */
package com.qq.ac.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils2 {
	
	/**
	 * 判断时间是否超过某时限
	 */
	public static boolean isTimeout(long time, long duration) {
		// The test is strict: elapsed time equal to duration is not a timeout, and a future time
		// gives a negative elapsed value that never times out.
		return (System.currentTimeMillis() - time) > duration;
	}
	
	/**
	 * 格式化日期
	 */
	public static String formatDate(long time, String pattern) {
		Date date = new Date(time);
		// A new SimpleDateFormat is built per call, using the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
	
	/**
	 * 获得当天日期
	 */
	public static String getCurrentDate() {
		Date date = new Date(System.currentTimeMillis());	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date2 = dateFormat.format(date);
		return date2;
	}
	
	/**
	 * 获得当前时间到秒
	 */
	public static long getCurrentTimeSeconds() {
		// Integer division drops the milliseconds.
		return System.currentTimeMillis()/1000;
	}

	/** The current time in milliseconds. */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
	/**时间段转成XX天XX时*/
	public static String formatDurationDayHour(long duration) {
		StringBuilder build = new StringBuilder();
		// For 100,000 s: 100000/86400 gives 1 day, and the remainder 13,600/3600 gives 3 hours, so
		// the result is "1天3时". Under a day the day part is left out: 7,200 gives "2时". Minutes
		// and seconds are dropped.
		int day = (int) (duration/86400);
		int hour = (int) ((duration%86400)/3600);
		if (hour >= 24) {
			hour -= 24;
			day++;
		}
		if (day > 0) {
			build.append(day);
			build.append("天");
		}
		build.append(hour);
		build.append("时");
		return build.toString();
	}
	
	/**时间段转成XX天XX小时*/
	public static String formatDurationDayHourCn(long duration) {
		StringBuilder build = new StringBuilder();
		// Uses the same split with a different unit, so 100,000 gives "1天3小时". The hour count
		// comes from the remainder after whole days.
		int day = (int) (duration/86400);
		int hour = (int) ((duration%86400)/3600);
		if (day > 0) {
			build.append(day);
			build.append("天");
		}
		build.append(hour);
		build.append("小时");
		return build.toString();
	}
	
	/**秒数转钟表时间 (时：分：秒)*/
	public static String formatDurationClock(long durationSeconds) {
		// For 3,725: the hours are "1:", the 125 s left give "02:", and the 5 s left give "05", so
		// the result is "1:02:05". Hours are not padded. Under an hour, minutes always appear: 45
		// gives "00:45".
		String duration = "";
		long temp;
		
		if (durationSeconds >= 3600) {
			temp = durationSeconds / 3600;
			duration = temp + ":";
			durationSeconds %= 3600;
		}
		
		if (durationSeconds >= 60) {
			temp = durationSeconds / 60;
			if (temp < 10) {
				duration += "0" + temp + ":";
			} else {
				duration += temp + ":";
			}
			durationSeconds %= 60;
		} else {
			duration += "00:";
		}
		
		if (durationSeconds < 10) {
			duration += "0" + durationSeconds;
		} else {
			duration += durationSeconds;
		}
		
		return duration;
	}

	/** 秒数转钟表时间 (时：分：秒)
	 * 格式化时间
	 */
	public static String formatSecondsClock(int durationSeconds) {
		String duration = "";
		int temp;

		// For 3,725 the result is "01:02:05", and 125 gives "02:05". Minutes are added only when
		// at least 60 s remain or an hour part exists, so 45 gives just "45". Hours of 100 or more
		// are kept whole.
		if (durationSeconds >= 3600) {
			temp = durationSeconds / 3600;
			duration = duration + temp;
			if (duration.length() == 1) {  //如果时为一位，前面补零
				duration = "0" + duration;
			}
			duration = duration + ":";
			durationSeconds = durationSeconds % 3600;
		}

		if (durationSeconds >= 60 || !duration.isEmpty()) {
			temp = durationSeconds / 60;
			String minute = "" + temp;
			if (minute.length() == 1) { //如果分为一位，前面补零
				minute = "0" + minute;
			}
			duration = duration + minute + ":";
			durationSeconds = durationSeconds % 60;
		}

		// Negative input skips every branch and returns an empty string.
		if (durationSeconds >= 0) {
			String second = "" + durationSeconds;
			if (second.length() == 1) { //如果秒为一位，前面补零
				second = "0" + second;
			}
			duration = duration + second;
		}

		return duration;
	}
	
	/*
	 * duration秒数转中文描述
	 * 例如 90 seconds-->1分30秒
	 */
	public static String formatDurationChinese(long duration) {
		// For 3,660 the result is "1小时1分": zero units are omitted, and an input of 0 gives an
		// empty string.
		String ret = "";
		
		if (duration >= 3600) {
			ret = duration / 3600 + "小时";
			duration %= 3600;
		}
		
		if (duration >= 60) {
			ret = ret + duration / 60 + "分";
			duration %= 60;
		}
		
		if (duration > 0) {
			ret = ret + duration + "秒";
		}
		
		return ret;
	}
	
	/**
     * 获取当天0点时间戳（单位：秒）
     */
    public static long getTodayStartSeconds() {
        // Milliseconds are not reset on the Calendar, but the division by 1000 truncates them, so
        // the result is the exact midnight second in the default zone.
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY,0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MINUTE, 0);
        long todayZeroClock = ca.getTimeInMillis();
        return todayZeroClock/1000;
    }
    
    /**
     * 判断时间是否是今天
     * @return 是今天则返回true
     */
    public static boolean isSameDay(long time) {
    	// Zero is treated as unset and is never today.
    	if (time == 0) {
    		return false;
    	}
		Date date = new Date(System.currentTimeMillis());
		Date targetDate = new Date(time);
		
		Calendar c1 = Calendar.getInstance();
		c1.setTime(targetDate);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date);
	    
	    int year1 = c1.get(Calendar.YEAR);
	    int day1 = c1.get(Calendar.DAY_OF_MONTH);
	    int month1 = c1.get(Calendar.MONTH);
	    
	    int year2 = c2.get(Calendar.YEAR);
	    int day2 = c2.get(Calendar.DAY_OF_MONTH);
	    int month2 = c2.get(Calendar.MONTH);

		// Year, month and day are all taken in the default time zone, so the answer depends on the
		// device zone.
		if (year1 == year2 && month1 == month2 && day1 == day2) {
			return true;
		}
		return false;
	}

    /**
     * 判断时间是否是同月
     */
    public static boolean isSameMonth(long time) {
        if (time == 0) {
            return false;
        }
        Date targetDate = new Date(time);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(new Date());
        c2.setTime(targetDate);
        // Both year and month must match, so the same month in another year does not count.
        boolean isSameMonth = (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH));
        return isSameMonth;
    }

    /**
     * 判断时间是否是同周
     */
    public static boolean isSameWeek(long time) {
        if (time == 0) {
            return false;
        }
        Date targetDate = new Date(time);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(new Date());
        c2.setTime(targetDate);
        // Matching WEEK_OF_YEAR alone could pair dates a year apart. The check that the two times
        // lie less than seven days apart excludes them. The week start follows the default locale.
        boolean isSameWeek = (c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis()) < 7L * 24 * 3600 * 1000);
        return isSameWeek;
    }

    private static long recordedTime;

    /** Records the current time, as the album does when it opens the camera. */
    public static void recordTime() {
        recordedTime = System.currentTimeMillis();
    }
}
