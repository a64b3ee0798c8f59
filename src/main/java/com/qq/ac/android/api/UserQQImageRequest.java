/*
 * Request for a user's QQ head image, holding a numeric uin and the st ticket, with caching turned
 * off.
 */
package com.qq.ac.android.api;

public class UserQQImageRequest extends ApiRequest {

	@ApiField(paramName = "uin")
	long uid;

	@ApiField(paramName = "st")
	String ticket;

	public UserQQImageRequest(long uid, String ticket) {
		this.setNeedCache(false);
		this.uid = uid;
		this.ticket = ticket;
	}

	private static final long serialVersionUID = 1L;

}
