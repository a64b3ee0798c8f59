/*
 * Holds an ActData payload with picture, title and flag fields, plus a top-level timestamp.
 */
package com.qq.ac.android.http.api;

import java.io.Serializable;

public class CheckNewResponse extends ApiResponse{

	private static final long serialVersionUID = 1L;
	
	public ActData data;
	public long timestamp;

	/**
	 * Returns this class's own top-level timestamp, not the one inside ActData.
	 */
	@Override
	public long getTimestamp() {
		return timestamp;
	}
	
	public class ActData implements Serializable
	{
		public String pic;
		public String title;
		public int new_device_flag;
		public long timestamp;
	}
}
