/*
 * Request for a topic list by int index plus the version string, with caching off; local_version
 * is not null-checked.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class HomeTopicListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	@ApiField(paramName = "index")
	int index;
	@ApiField(paramName = "local_version")
	String local_version;

	public HomeTopicListRequest(int index, String local_version) {
		setNeedCache(false);
		Preconditions.checkNotNull(Integer.valueOf(index));

		this.index = index;
		this.local_version = local_version;
	}

}
