/*
 * Gson-mapped map of reading-time entries keyed by string, each holding a read time and an update
 * time as longs.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class ReadingTimeInfo implements Serializable {

	@SerializedName("reading_time") public HashMap<String,TimeInfo> readingTime;


	public class TimeInfo implements Serializable {
		@SerializedName("read_time") public long readTime;
		@SerializedName("update_time") public long updateTime;
	}

}
