/*
 * Keyword request that reads the version from DeviceManager at construction, so callers pass only
 * the keyword, which is not null-checked; caching is off.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.library.manager.DeviceManager;

public class KeyWordRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "key_word")
	String keyword;
	@ApiField(paramName = "local_version")
	String local_version;

	public KeyWordRequest(String keyword) {
		this.keyword = keyword;
		this.local_version = DeviceManager.getInstance().getVersionName();
		setNeedCache(false);
	}

}
