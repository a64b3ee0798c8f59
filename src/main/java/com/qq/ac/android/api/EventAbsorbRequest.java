/*
 * Request carrying the device imei, a numeric uin and the version, with no checks; caching is left
 * at the base default.
 */
package com.qq.ac.android.api;

public class EventAbsorbRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "imei")
	String imei;
	@ApiField(paramName = "uin")
	long uin;
	@ApiField(paramName = "local_version")
	String local_version;

	public EventAbsorbRequest(String imei, long uin, String local_version) {
		this.imei = imei;
		this.uin = uin;
		this.local_version = local_version;
	}

}
