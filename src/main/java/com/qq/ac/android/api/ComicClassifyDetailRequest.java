/*
 * Paged request for one classify id, with an optional version string and caching off.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class ComicClassifyDetailRequest extends BasePageApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "classify_id")
	String classify_id;
	@ApiField(paramName = "local_version")
	String local_version;

	public ComicClassifyDetailRequest(String classify_id, int page, String local_version) {
		// The page size is fixed at 15 here, so callers choose only the page number.
		super(page, 15);
		// Only classify_id is null-checked, with Guava throwing NullPointerException;
		// local_version may be null.
		Preconditions.checkNotNull(classify_id);
		this.classify_id = classify_id;
		this.local_version = local_version;
		setNeedCache(false);
	}

}
