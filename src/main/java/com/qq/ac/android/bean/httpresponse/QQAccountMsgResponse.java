/*
 * Response carrying a QQAccount, reachable both through the public data field and getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.QQAccount;

public class QQAccountMsgResponse extends ApiResponse{

	private static final long serialVersionUID = 1L;

	public QQAccount data;

	public QQAccount getData() {
		return data;
	}
}
