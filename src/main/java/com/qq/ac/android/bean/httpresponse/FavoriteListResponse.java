/*
 * Paged response for the favorites list, holding the favorited comics as History entries, the
 * user's total count and a waiting tip.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;

public class FavoriteListResponse extends BasePageApiResponse {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 已收藏漫画列表，请参考收藏漫画
	 */
	public ArrayList<History> data;
	/**
	 * 用户已收藏漫画数目
	 */
	public int total_count;
	/**
	 * 查询用户等待漫画内容
	 */
	public String wait_tips;
	
	/**
	 * Returns the same list that the public data field holds.
	 */
	public ArrayList<History> getFavoriteList() {
		return data;
	}
}
