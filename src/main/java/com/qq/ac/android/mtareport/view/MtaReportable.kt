package com.qq.ac.android.mtareport.view

import android.content.Context
import android.util.Log

/**
 * A view whose exposure and clicks are reported: each item keeps its exposure time, its page id
 * and its data type (report.mtareport.view.IMTAView does the same for the Java views).
 */
interface MtaReportable {
	var time: Long?
	var page_id: String?
	var data_type: String?

	/**
	 * A null or zero time becomes the current time; any other value is kept, so an item keeps its
	 * first exposure time across later exposures.
	 */
	fun reportExpose(context: Context) {
		if (time == null || time == 0L) {
			time = System.currentTimeMillis()
		}
		Log.i("MtaReportable", "time:$time page_id:$page_id data_type:$data_type")
	}

	fun reportClick(context: Context) {
		Log.i("MtaReportable", "time:$time page_id:$page_id data_type:$data_type")
	}
}
