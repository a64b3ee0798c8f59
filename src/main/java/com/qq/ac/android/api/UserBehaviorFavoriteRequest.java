/*
 * Reports favourites: device id, the favourite comic ids packed into one string, and the client
 * version, stored as given; caching is left as ApiRequest sets it.
 */
package com.qq.ac.android.api;

public class UserBehaviorFavoriteRequest extends ApiRequest {

	/**
	 * 用户设备id
	 */
	@ApiField(paramName = "imei")
	String imei;

	/**
	 * 收藏comicId列表
	 */
	@ApiField(paramName = "coll_list")
	String coll_list;

	/**
	 * 客户端版本号
	 */
	@ApiField(paramName = "local_version")
	String local_version;

	public UserBehaviorFavoriteRequest(String imei, String coll_list,
			String local_version) {
		this.imei = imei;
		this.coll_list = coll_list;
		this.local_version = local_version;
	}

	private static final long serialVersionUID = 1L;

}
