/*
 * Reports download behaviour: device id, a comic id list packed into one string, and the client
 * version, all stored as given; unlike the rent requests, it does not call setNeedCache.
 */
package com.qq.ac.android.api;

public class UserBehaviorDownloadRequest extends ApiRequest {

	/**
	 * 用户设备id
	 */
	@ApiField(paramName = "imei")
	String imei;

	/**
	 * 下载comicId列表
	 */
	@ApiField(paramName = "download_list")
	String download_list;

	/**
	 * 客户端版本号
	 */
	@ApiField(paramName = "local_version")
	String local_version;

	public UserBehaviorDownloadRequest(String imei, String download_list,
			String local_version) {
		this.imei = imei;
		this.download_list = download_list;
		this.local_version = local_version;
	}

	private static final long serialVersionUID = 1L;

}
