/*
 * Base for paged list responses; hasMore is true only when end_of_list equals 1, so an unset value
 * of 0 gives false.
 */
package com.qq.ac.android.http.api;

/**
 * 基本的分页列表数据response
 */

public abstract class BasePageApiResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	
	private int end_of_list;
	
	public boolean hasMore() {
		return end_of_list == 1;
	}
}
