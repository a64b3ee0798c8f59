/*
 * Paged response whose ComicComment list getComicComments returns as the same reference, or null
 * when it was never set.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicComment;

import java.util.List;

public class CommentListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;
	private List<ComicComment> data;

	public List<ComicComment> getComicComments() {
		return data;
	}
}
