/*
 * Request reporting a click on message msg_id from a device imei, with a required version string;
 * caching is disabled last.
 */
package com.qq.ac.android.api;

import com.google.common.base.Preconditions;

public class NotificationClickRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "imei")
	String imei;
	@ApiField(paramName = "msg_id")
	int msg_id;
	@ApiField(paramName = "local_version")
	String local_version;

	public NotificationClickRequest(String imei, int msg_id, String local_version) {
		Preconditions.checkNotNull(Integer.valueOf(msg_id));
		// A null local_version throws NullPointerException before any field is set, while imei is
		// not checked.
		Preconditions.checkNotNull(local_version);

		this.imei = imei;
		this.msg_id = msg_id;
		this.local_version = local_version;

		setNeedCache(false);
	}

}
