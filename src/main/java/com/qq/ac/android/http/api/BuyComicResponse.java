/*
 * Reply to a whole-comic purchase; it adds no fields beyond ApiResponse.
 */
package com.qq.ac.android.http.api;

/**
 * @Description 全集购买
 * 
 */
public class BuyComicResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

}
