/*
 * A separate type with the same shape as ComicClassRequest: the client version goes in
 * local_version, null is rejected, and caching is disabled.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class ComicClassRequestV2 extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "local_version")
	String local_version;

	public ComicClassRequestV2(String client_version) {
		Preconditions.checkNotNull(client_version);
		this.local_version = client_version;
		setNeedCache(false);
	}
}
