/*
 * Paged response carrying a ComicBook list plus the list's title and id strings, each returned
 * directly, or null when absent.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class HomeComicListResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicBook> data;
	private String comic_list_title;
	private String comic_list_id;

	public List<ComicBook> getComicBook() {
		return data;
	}

	public String getComic_list_title() {
		return comic_list_title;
	}

	public String getComic_list_id() {
		return comic_list_id;
	}

}
