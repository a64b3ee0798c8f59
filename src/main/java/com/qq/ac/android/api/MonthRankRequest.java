/*
 * Declares no parameter fields or constructor, so it keeps ApiRequest's state unchanged.
 */
package com.qq.ac.android.api;

public class MonthRankRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
}
