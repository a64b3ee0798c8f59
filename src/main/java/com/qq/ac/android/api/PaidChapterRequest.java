/*
 * Request carrying the user id as uin and the ticket as st, neither checked, with caching off.
 */
package com.qq.ac.android.api;

public class PaidChapterRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "uin")
	String uin;
	@ApiField(paramName = "st")
	String st;

	public PaidChapterRequest(String uid, String ticket) {
		setNeedCache(false);
		this.uin = uid;
		this.st = ticket;
	}
}
