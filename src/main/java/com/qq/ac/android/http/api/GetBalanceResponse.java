/*
 * Balance response exposing four string fields through read-only getters, with no setters.
 */
package com.qq.ac.android.http.api;

public class GetBalanceResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class assigns these fields, so each getter returns null unless they are
     * filled by some other means.
     */
    private String balance;//余额
    private String giving_account;//赠送账户
    private String vip_expired_time;//vip有效期
    private String user_vip_state; //当前vip状态

    public String getBalance() {
        return balance;
    }

    public String getGiving_account() {
        return giving_account;
    }

    public String getVip_expired_time() {
        return vip_expired_time;
    }

    public String getUser_vip_state() {
        return user_vip_state;
    }
}
