/*
 * Response to a favourite report, adding no fields to ApiResponse.
 */
package com.qq.ac.android.api;

public class UserBehaviorFavoriteResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
}
