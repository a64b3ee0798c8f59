/*
 * Paged request for updated comics; only the single-argument constructor turns caching off, and
 * the two-argument one leaves caching as ApiRequest sets it.
 */
package com.qq.ac.android.api;

public class UpdateComicRequest extends BasePageApiRequest {

	public UpdateComicRequest(int page) {
		super(page);
		setNeedCache(false);
	}

	public UpdateComicRequest(int page, int pageSize) {
		super(page, pageSize);
	}

	private static final long serialVersionUID = 1L;

}
