/*
 * Carries the auto-buy switch reply: the user's VIP state and VIP expiry time, both strings,
 * returned unchanged by the getters.
 */
package com.qq.ac.android.http.api;

/**
 * 自动购买开关响应
 */
public class AutoBuyFlagResponse extends ApiResponse{
    private static final long serialVersionUID = 1L;
    private String user_vip_state;
    private String vip_expired_time;

    public String getUser_vip_state() {
        return user_vip_state;
    }

    public String getVip_expired_time() {
        return vip_expired_time;
    }
}
