/*
 * Reply for a comic's book detail; its single data field is returned by getComicBook.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicBook;

public class ComicBookResponse extends ApiResponse{

	private static final long serialVersionUID = 1L;
	
	private ComicBook data;

	public ComicBook getComicBook() {
		return data;
	}

}
