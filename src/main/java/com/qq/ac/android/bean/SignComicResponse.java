/*
 * API response carrying one comic recommendation: title, picture, tags, score, popularity, hot
 * comments and background colour values.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.http.api.ApiResponse;

import java.util.ArrayList;

public class SignComicResponse extends ApiResponse{
	
	private static final long serialVersionUID = 1L;
	
	public String title;//文章title
	public String pic;//历史图
	public ArrayList<String> tag;//标签列表
	public String score;//推荐指数
	public String popularity;//近期人气
	public ArrayList<String> roast;//热评
	public ArrayList<Integer> base_color;//底色
	
}
