/*
 * Paged response whose list of ComicClass items getComicClass returns as the same reference, or
 * null when the list was never set.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicClass;

import java.util.List;

public class ComicClassResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicClass> data;

	public List<ComicClass> getComicClass() {
		return data;
	}
}
