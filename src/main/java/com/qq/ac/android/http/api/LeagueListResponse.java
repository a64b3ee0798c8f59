/*
 * Paged response wrapper that exposes a list of LeagueInfo entries through getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.List;

public class LeagueListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;
	private List<LeagueInfo> data;

	/**
	 * @return the data
	 */
	public List<LeagueInfo> getData() {
		return data;
	}

}
