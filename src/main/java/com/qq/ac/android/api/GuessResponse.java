/*
 * Reply with a count kept as a string and a ComicBook list returned by getData, both null when
 * absent.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class GuessResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private String count;
	private List<ComicBook> data;

	public String getCount() {
		return count;
	}

	public List<ComicBook> getData() {
		return data;
	}
}
