/*
 * Paged response whose payload is a list of Chapter entries, returned unchanged and possibly null
 * by getComicChapterList.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Chapter;

import java.util.List;

/**
 * 漫画章节列表Response
 */

public class ComicChapterListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<Chapter> data;

	public List<Chapter> getComicChapterList() {
		return data;
	}
}
