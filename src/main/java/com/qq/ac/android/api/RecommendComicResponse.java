/*
 * The type GsonTest parses from JSON; its ComicBook list is returned directly, or null if absent.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class RecommendComicResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicBook> data;

	public List<ComicBook> getComicBooks() {
		return data;
	}
}
