/*
 * Paged response whose payload is a list of Comment entries, returned unchanged by
 * getComicComments.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comment;

import java.util.List;

public class CommentListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<Comment> data;

	public List<Comment> getComicComments() {
		return data;
	}
	
}
