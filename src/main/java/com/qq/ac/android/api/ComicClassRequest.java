/*
 * Request carrying the client version as the local_version parameter; a null version throws
 * NullPointerException, and caching is switched off.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class ComicClassRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "local_version")
	String local_version;

	public ComicClassRequest(String client_version) {
		Preconditions.checkNotNull(client_version);
		this.local_version = client_version;
		setNeedCache(false);
	}
}
