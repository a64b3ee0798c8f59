/*
 * Holds a Comic list plus count and update_info strings, all private and exposed only through
 * read-only getters.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;

import java.util.List;

public class GuessResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private String count;

	private String update_info;

	private List<Comic> data;

	public String getCount() {
		return count;
	}

	/**
	 * The getter name capitalises Info but returns the update_info field.
	 */
	public String getUpdate_Info() {
		return update_info;
	}

	public List<Comic> getData() {
		return data;
	}
}
