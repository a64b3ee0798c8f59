/*
 * Request carrying only the version string; a null value still throws NullPointerException, even
 * though caching is disabled first.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class ComicTopicRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "local_version")
	String local_version;

	public ComicTopicRequest(String local_version) {
		setNeedCache(false);
		Preconditions.checkNotNull(local_version);
		this.local_version = local_version;
	}
}
