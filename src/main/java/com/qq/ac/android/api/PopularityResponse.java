/*
 * Response whose ComicBook list getComicBooks returns directly, or null when absent.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class PopularityResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicBook> data;

	public List<ComicBook> getComicBooks() {
		return data;
	}
}
