/*
 * Wraps a single ComicDetail payload, returned as is and possibly null by getComicDetail.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicDetail;

/**
 * 漫画详情Response
 */

public class ComicDetailResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private ComicDetail data;

	public ComicDetail getComicDetail() {
		return data;
	}
}
