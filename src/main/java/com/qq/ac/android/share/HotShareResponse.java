/*
 * Holds one page of shareable collections; hasMore and other paging data come from
 * BasePageApiResponse.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.BasePageApiResponse;

import java.util.List;

/**热门响应类*/
public class HotShareResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<PoiInfo> data;

	/**
	 * Returns null if the list was never set, which is why callers check it with
	 * CollectionUtil.isNullOrEmpty.
	 */
	public List<PoiInfo> getData() {
		return data;
	}

}
