/*
 * Holds a Comic list and an integer count without paging, both exposed unchanged through getters.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.List;

/**
 * 获取付费漫画列表Response
 */

public class PaidChapterResponse extends ApiResponse{

	private static final long serialVersionUID = 1L;

	private List<Comic> data;
	private int count;

	public List<Comic> getComicBooks() {
		return data;
	}
	
	public int getCount() {
		return count;
	}
}
