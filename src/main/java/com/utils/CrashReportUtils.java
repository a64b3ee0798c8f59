/*
 * Sends an already caught exception to the crash reporting library under a category.
 */
package com.utils;

import com.tencent.feedback.eup.CrashReport;

/**
 * 统计异常
 */

public class CrashReportUtils {

	/**
	 * 上报已捕获的异常
	 * 
	 * @param e
	 * @param category
	 */
	public static void reportCaughtException(Throwable e, String category) {
		// The report is tagged with whichever thread calls this method.
		CrashReport.handleCatchException(Thread.currentThread(), e, category, null);
	}
}
