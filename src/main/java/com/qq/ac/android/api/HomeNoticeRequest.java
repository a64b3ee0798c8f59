/*
 * Request carrying only an unchecked version string, with caching turned off.
 */
package com.qq.ac.android.api;

public class HomeNoticeRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "local_version")
	String local_version;

	public HomeNoticeRequest(String local_version) {
		this.setNeedCache(false);
		this.local_version = local_version;
	}
}
