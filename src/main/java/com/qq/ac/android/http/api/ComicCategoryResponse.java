/*
 * Paged list of Comic entries; count is kept, but no getter exposes it.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.List;

/**
 * 漫画分类列表Response
 */

public class ComicCategoryResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<Comic> data;
	private int count;

	public List<Comic> getComicBooks() {
		return data;
	}
}
