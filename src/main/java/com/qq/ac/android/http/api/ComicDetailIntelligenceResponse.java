/*
 * Paged response whose payload is a list of ComicInfoBean.Recommend entries, returned by getData
 * with no null check.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicInfoBean;

import java.util.List;

/**
 * 智能推漫Response
 */

public class ComicDetailIntelligenceResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<ComicInfoBean.Recommend> data;

	public List<ComicInfoBean.Recommend> getData() {
		return data;
	}
}
