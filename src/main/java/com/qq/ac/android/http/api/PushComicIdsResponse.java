/*
 * Response wrapper exposing its string list data through getList, not getData.
 */
package com.qq.ac.android.http.api;

import java.util.List;

public class PushComicIdsResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	private List<String> data;

	public List<String> getList() {
		return data;
	}
}
