/*
 * Feedback request with title, content, user id, phone number and client details, all passed
 * unchecked and with caching off.
 */
package com.qq.ac.android.api;

public class FeedbackRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "title")
	String title;
	@ApiField(paramName = "content")
	String content;
	@ApiField(paramName = "uin")
	String uin;
	@ApiField(paramName = "phone_num")
	String phone_num;
	@ApiField(paramName = "client_info")
	String client_info;
	@ApiField(paramName = "client_type")
	String client_type;

	public FeedbackRequest(String title, String content, String uid, String contactNumber, String client_info, String client_type) {
		setNeedCache(false);
		this.title = title;
		this.content = content;
		// The constructor parameter names differ from the fields: uid is stored in uin, and
		// contactNumber is stored in phone_num.
		this.uin = uid;
		this.phone_num = contactNumber;
		this.client_info = client_info;
		this.client_type = client_type;
	}
}
