/*
 * Reports reading records: device id, the records packed into one string, and the client version,
 * stored as given, with caching left as ApiRequest sets it.
 */
package com.qq.ac.android.api;

public class UserBehaviorReadRequest extends ApiRequest {

	/**
	 * 用户设备id
	 */
	@ApiField(paramName = "imei")
	String imei;

	/**
	 * 阅读记录列表
	 */
	@ApiField(paramName = "read_list")
	String read_list;

	/**
	 * 客户端版本号
	 */
	@ApiField(paramName = "local_version")
	String local_version;

	public UserBehaviorReadRequest(String imei, String read_list,
			String local_version) {
		this.imei = imei;
		this.read_list = read_list;
		this.local_version = local_version;
	}

	private static final long serialVersionUID = 1L;

}
