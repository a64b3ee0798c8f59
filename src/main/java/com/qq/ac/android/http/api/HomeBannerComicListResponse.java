/*
 * Paged response whose payload is a list of Comic entries, returned unchanged by getComicBooks.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.List;

/**
 * 首页Banner推荐漫画Response
 */

public class HomeBannerComicListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<Comic> data;

	public List<Comic> getComicBooks() {
		return data;
	}
}
