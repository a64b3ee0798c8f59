/*
 * Paged response whose payload is a list of ComicAutoBuy entries; the paging flag comes from
 * BasePageApiResponse.hasMore.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicAutoBuy;

import java.util.List;

public class AutoBuyComicListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<ComicAutoBuy> data;

	public List<ComicAutoBuy> getComicAutoBuyList() {
		return data;
	}
}
