/*
 * Paged request with no fields of its own; one constructor takes only a page, the other a page and
 * a size, and both forward to BasePageApiRequest.
 */
package com.qq.ac.android.api;

public class RecommendComicRequest extends BasePageApiRequest {
	private static final long serialVersionUID = 1L;

	public RecommendComicRequest(int page) {
		super(page);
	}

	public RecommendComicRequest(int page, int pageSize) {
		super(page, pageSize);
	}

}
