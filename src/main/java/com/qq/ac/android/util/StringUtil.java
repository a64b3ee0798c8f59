/*
 * Small static helpers for null-or-empty checks, joining arrays, and turning stored timestamps
 * into display text. getRemainingTime measures a 48-hour window from a start time given in
 * seconds. The date helpers format with SimpleDateFormat in the device's default time zone.
 * getUpdateDate and getUpdateTime fall back to a fixed epoch date string when parsing fails.
 */
package com.qq.ac.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil { 
	
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
	
	/**
	 * Concatenate two array Strings
	 * @param left
	 * @param right
	 * @return
	 */
	public static String[] concat(String[] left, String[] right) {			
		// The right array's elements follow the left's; a null array throws NullPointerException.
		String[] result = new String[left.length + right.length];		
		System.arraycopy(left, 0, result, 0, left.length);		
		System.arraycopy(right, 0, result, left.length, right.length);		
		return result;
	}
	
	/**
	 * 计算剩余有效时间（自开始时间起48小时）
	 * @return
	 */
	public static String getRemainingTime(String migrateByTime){	
		// 172800 seconds is 48 hours. Multiplied by 1000 this is 172,800,000 ms, which still fits
		// in an int.
		final long migrate_time = 172800 * 1000;
		// The start time is in seconds. For example, a start 3600 s ago leaves 169,200,000 ms,
		// which gives day 1, hour 23 and min 0, so the text is "1天23小时0分". A non-numeric argument
		// throws NumberFormatException here.
		long valid_time = migrate_time - (System.currentTimeMillis() - Long.parseLong(migrateByTime) * 1000);
		String time = "";
		if(valid_time > 0){
			long day = valid_time/(24 * 3600 * 1000);
			long hour = valid_time/(3600 * 1000) - (24 * day);
			long min = valid_time/(60 * 1000) - (24 * day * 60) - (60 * hour);
			long second = valid_time/(1000) - (24 * day * 60 * 60) - (60 * hour * 60) - (60 * min);
			time = day + "天" + hour + "小时" + min + "分";
		}else{
			time = "已过期";
		}
		return time;
	}
	
	/**
	 * 格式化修改日期
	 * @param birthday
	 * @return
	 */
	public static String getUpdateDate(String birthday) {
		String retValue = "1970-01-01";
		try {
			// The input must be hyphen-separated year, month, day, hour (kk, 1-24), minute and
			// second; only the date part is kept.
			SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd-kk-mm-ss");
			Date date = sbf.parse(birthday);
			sbf = new SimpleDateFormat("yyyy-MM-dd");
			retValue = sbf.format(date);
		} catch (Exception ex) {
		}
		return retValue;
	}
	
	/**
	 * 格式化修改时间
	 * @param birthday
	 * @return
	 */
	public static String getUpdateTime(String birthday) {
		String retValue = "1970-01-01";
		try {
			// The argument is in seconds since the epoch, so it is scaled to milliseconds for
			// Date.
			Date dNow = new Date(Long.parseLong(birthday) * 1000);
			SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd");
			retValue = sbf.format(dNow);
		} catch (Exception ex) {
		}
		return retValue;
	}
	
	/**
	 * 格式化修改时间
	 * @param millis
	 * @return
	 */
	public static String getDayDate(long millis) {
		Date dNow = new Date(millis);
		SimpleDateFormat sbf = new SimpleDateFormat("yyyyMMdd");
		return sbf.format(dNow);
	}
}
