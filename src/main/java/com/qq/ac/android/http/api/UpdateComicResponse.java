/*
 * Paged response whose getComicBooks returns the ComicBook list in data as stored.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicBook;

import java.util.List;

/**
 * 
 * 更新，列表详情返回。
 *
 */
public class UpdateComicResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<ComicBook> data;
	
	public List<ComicBook> getComicBooks(){
		return data;
	}
}
