/*
 * Response that carries account information as a BaseAccount, reachable both as a public field and
 * through getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.BaseAccount;

public class GetAccountMsgResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	public BaseAccount data;

	/**
	 * 获取账号信息
	 */
	public BaseAccount getData( ) {
		return data;
	}
}
