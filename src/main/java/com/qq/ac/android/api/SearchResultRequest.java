/*
 * Paged search request carrying a keyword and the client version name, which is read from
 * DeviceManager at construction.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.library.manager.DeviceManager;

public class SearchResultRequest extends BasePageApiRequest {

	@ApiField(paramName = "key_word")
	String keyword;

	/**
	 * 客户端版本名
	 */
	@ApiField(paramName = "local_version")
	String local_version;

	/**
	 * Page size defaults to 15.
	 */
	public SearchResultRequest(String keyword, int page) {
		this(keyword, page, 15);
	}

	public SearchResultRequest(String keyword, int page, int pageSize) {
		super(page, pageSize);
		this.keyword = keyword;
		local_version = DeviceManager.getInstance().getVersionName();
	}

	private static final long serialVersionUID = 1L;

}
