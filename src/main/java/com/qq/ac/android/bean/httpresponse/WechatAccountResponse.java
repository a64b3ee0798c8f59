/*
 * Response wrapping one private WXAccount, returned by getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.WXAccount;

public class WechatAccountResponse extends ApiResponse {

	private WXAccount data;

	public WXAccount getData() {
		return data;
	}

}
