/*
 * Paged search result whose book list getComicBooks returns directly, without copying.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class SearchResultResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<ComicBook> data;

	public List<ComicBook> getComicBooks() {
		return data;
	}
}
