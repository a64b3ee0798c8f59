/*
 * Wraps one ComicRankClass payload, exposed unchanged through getComicRankClass.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicRankClass;

public class ComicRankClassResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private ComicRankClass data;

	public ComicRankClass getComicRankClass() {
		return data;
	}
}
