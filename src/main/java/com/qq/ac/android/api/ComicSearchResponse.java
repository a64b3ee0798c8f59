package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

/**
 * Paged response whose ComicBook list getComicBook returns directly, or null when absent.
 */
public class ComicSearchResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicBook> data;

	public List<ComicBook> getComicBook() {
		return data;
	}
}
