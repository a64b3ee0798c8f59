/*
 * Request for a comic id plus the version, both unchecked, with caching turned off.
 */
package com.qq.ac.android.api;

public class GuessRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "comic_id")
	String comic_id;
	@ApiField(paramName = "local_version")
	String local_version;

	public GuessRequest(String comic_id, String local_version) {
		setNeedCache(false);
		this.comic_id = comic_id;
		this.local_version = local_version;
	}

}
