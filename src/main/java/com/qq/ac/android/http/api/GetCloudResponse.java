/*
 * Paged Comic list with a public total_count field.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取最近订阅Response
 */

public class GetCloudResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;
	
	private List<Comic> data;
	public int total_count; //所有数量

	/**
	 * Returns a new empty list when data is null, so callers can iterate without a null check, but
	 * items added to that list are not stored.
	 */
	public List<Comic> getCloudInfo() {
		return data == null ? new ArrayList<Comic>() : data;
	}
}
