/*
 * Paged request with a caller-chosen page, page size and version; it never calls setNeedCache, so
 * caching stays at the base default.
 */
package com.qq.ac.android.api;

public class ComicDiscoveryRequest extends BasePageApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "local_version")
	String local_version;

	public ComicDiscoveryRequest(int page, int page_size, String local_version) {
		super(page, page_size);
		this.local_version = local_version;
	}
}
