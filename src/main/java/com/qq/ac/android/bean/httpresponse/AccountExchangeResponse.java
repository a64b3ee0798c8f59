/*
 * Response that carries the result of an account exchange in its public data field.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.AccountExchangeInfo;

public class AccountExchangeResponse extends ApiResponse {

	public AccountExchangeInfo data;
}
