/*
 * Paged list of History entries with a public total_count field.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取浏览历史Response
 */

public class GetHistoryResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<History> data;
	public int total_count; //所有数量

	/**
	 * A null data field yields a fresh empty list on each call, so the result is never null, but
	 * it is not always the stored list.
	 */
	public List<History> getHistoryList() {
		return data == null ? new ArrayList<History>() : data;
	}
}
