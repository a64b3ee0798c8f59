/*
 * Paged list of updated comic books, returned as the stored list itself by getComicBooks.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class UpdateComicResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<ComicBook> data;

	public List<ComicBook> getComicBooks() {
		return data;
	}

}
