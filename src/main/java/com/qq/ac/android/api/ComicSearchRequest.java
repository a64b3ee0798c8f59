/*
 * Request in which count, page and timestamp all travel as strings alongside the version, with
 * caching turned off before any check.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class ComicSearchRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "listcnt")
	String listcnt;
	@ApiField(paramName = "page")
	String page;
	@ApiField(paramName = "timestamp")
	String timestamp;
	@ApiField(paramName = "local_version")
	String local_version;

	public ComicSearchRequest(String listcnt, String page, String timestamp, String local_version) {
		setNeedCache(false);
		// Only listcnt must be non-null; page, timestamp and local_version may be null.
		Preconditions.checkNotNull(listcnt);

		this.listcnt = listcnt;
		this.page = page;
		this.timestamp = timestamp;
		this.local_version = local_version;
	}

}
