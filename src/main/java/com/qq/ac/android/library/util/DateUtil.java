/*
 * Gives the current hour of day and a compact date string, both from the default Calendar.
 */
package com.qq.ac.android.library.util;

import java.util.Calendar;

public class DateUtil {
	
	public static int getHour4Now() {
		
		Calendar mCalendar = Calendar.getInstance();
		long time = System.currentTimeMillis();
		mCalendar.setTimeInMillis(time);
		//得到当前的小时
		return mCalendar.get(Calendar.HOUR_OF_DAY);
		
	}
	/**
	 * Appends the year, the zero-based Calendar month and the day of month as plain numbers, with
	 * no separators or padding.
	 */
	public static String getDate() {
		Calendar mCalendar = Calendar.getInstance();
		String date = "";
		long time = System.currentTimeMillis();
		mCalendar.setTimeInMillis(time);
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day   = mCalendar.get(Calendar.DAY_OF_MONTH);
		date += year;
		date += month;
		date += day;
		return ("" + date);
	}

}
