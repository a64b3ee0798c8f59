/*
 * Reply whose string list, held in list rather than data, getList returns directly.
 */
package com.qq.ac.android.api;

import java.util.List;

public class KeyWordResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private List<String> list;

	public List<String> getList() {
		return list;
	}
}
