/*
 * Paged response carrying a list of Comic entries, returned unchanged and possibly null by
 * getComicBooks.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.List;

/**
 * 漫画分类获取Response
 */

public class ComicClassifyDetailResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<Comic> data;

	public List<Comic> getComicBooks() {
		return data;
	}
}
