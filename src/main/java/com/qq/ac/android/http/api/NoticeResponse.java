/*
 * Response wrapper holding one MessageCount, read through getData; it also exposes its
 * serialVersionUID, 1, through a static getter.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.MessageCount;

public class NoticeResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	private MessageCount data;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the data
	 */
	public MessageCount getData() {
		return data;
	}

}
