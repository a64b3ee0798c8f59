/*
 * Request for a home comic list by index, sending count and page as ints with a timestamp string,
 * and caching off. Unlike the paged requests, it keeps page and listcnt as its own fields rather
 * than passing them to BasePageApiRequest.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class HomeComicListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	@ApiField(paramName = "index")
	int index;
	@ApiField(paramName = "listcnt")
	int listcnt;
	@ApiField(paramName = "page")
	int page;
	@ApiField(paramName = "timestamp")
	String timestamp;

	public HomeComicListRequest(int index, int listcnt, int page, String timestamp) {
		setNeedCache(false);
		Preconditions.checkNotNull(Integer.valueOf(index));

		this.index = index;
		this.listcnt = listcnt;
		this.page = page;
		this.timestamp = timestamp;
	}
}
