/*
 * Paged response that holds a list of Comic entries, returned as-is by getComicBooks, plus a
 * private count.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;

import java.util.List;

public class ComicCategoryResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;
	private int count;
	private List<Comic> data;

	public List<Comic> getComicBooks() {
		return data;
	}
}
