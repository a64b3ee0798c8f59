/*
 * Wraps one PrizesInfo payload, returned unchanged and possibly null by getPrizesInfo.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.PrizesInfo;

/**
 * 获取抽奖信息Response
 */

public class GetPrizesResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private PrizesInfo data;

	public PrizesInfo getPrizesInfo() {
		return data;
	}
}
