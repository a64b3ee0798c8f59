/*
 * Reply with an int count, which is zero when absent, and a ComicBook list that getComicBooks
 * returns directly, or null.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class PaidChapterResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private int count;
	private List<ComicBook> data;

	public List<ComicBook> getComicBooks() {
		return data;
	}

	public int getCount() {
		return count;
	}

}
