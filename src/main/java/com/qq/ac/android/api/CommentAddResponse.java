/*
 * Response with no fields of its own, so only the base ApiResponse state is available.
 */
package com.qq.ac.android.api;

public class CommentAddResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	public CommentAddResponse() {
		super();
	}

}
