/*
 * Response holding one ComicDetail, which getComicDetail returns directly, or null when it is
 * unset.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.bean.ComicDetail;

public class ComicDetailResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private ComicDetail data;

	public ComicDetail getComicDetail() {
		return data;
	}
}
