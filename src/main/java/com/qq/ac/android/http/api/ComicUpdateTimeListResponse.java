/*
 * Holds a list of lists of HomepageDetailV2.ComicDetails and an integer current_index, both as
 * public fields that also have getters.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.HomepageDetailV2;

import java.util.ArrayList;

/**
 * 漫画更新周历Response
 */

public class ComicUpdateTimeListResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> data;
	/**
	 * Returned as received; nothing here checks it against the size of the outer list.
	 */
	public int current_index;
	
	public ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> getComicDetail() {
		return data;
	}
	
	public int getCurrentIndex() {
		return current_index;
	}
	
}
