/*
 * Paged comment request for one comic id, built through BasePageApiRequest's page-only
 * constructor, with no null check.
 */
package com.qq.ac.android.api;

public class CommentListRequest extends BasePageApiRequest {

	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "comic_id")
	String comicId;

	public CommentListRequest(String comicId, int page) {
		super(page);
		this.comicId = comicId;
	}

}
