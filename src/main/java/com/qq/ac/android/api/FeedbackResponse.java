/*
 * Response with no fields of its own; only the base ApiResponse state applies.
 */
package com.qq.ac.android.api;

public class FeedbackResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	public FeedbackResponse() {
		super();
	}
}
