/*
 * Response whose Notice list getNotices returns as the same reference, or null when unset.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.Notice;

import java.util.List;

public class HomeNoticeResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private List<Notice> data;

	public HomeNoticeResponse() {
		super();
	}

	public List<Notice> getNotices() {
		return data;
	}
}
