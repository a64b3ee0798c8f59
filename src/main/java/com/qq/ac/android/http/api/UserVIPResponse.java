/*
 * Carries a user's VIP state and VIP expiry time, both as strings, exposed through read-only
 * getters on top of ApiResponse.
 */
package com.qq.ac.android.http.api;

/**
 * 用户VIP信息
 * **/
public class UserVIPResponse extends ApiResponse{
	
	private static final long serialVersionUID = 1L;
	
	/** VIP状态**/
	private String user_vip_state;
	
	/** VIP过期时间**/
	private String vip_expired_time;

	
	public String getUser_vip_state() {
		return user_vip_state;
	}


	public String getVip_expired_time() {
		return vip_expired_time;
	}

	

}
