/*
 * Wraps one DqPayInfo payload, returned unchanged and possibly null by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.DqPayInfo;

/**
 * 订单信息Response
 */

public class DqPayInfoResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private DqPayInfo data;

	public DqPayInfo getData() {
		return data;
	}
}
