/*
 * Account reply with balance, giving_account and expires kept as strings, plus a Coupon list read
 * through getCoupons. Each getter returns its field directly, or null when the field is unset.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.Coupon;

import java.util.List;

public class GetBalanceResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private String balance;
	private String giving_account;
	private String expires;
	private List<Coupon> data;
	
	public String getBalance() {
		return balance;
	}
	public String getGiving_account() {
		return giving_account;
	}
	public String getExpires() {
		return expires;
	}

	public List<Coupon> getCoupons() {
		return data;
	}
}
