package com.tencent.falco.base.libapi.login;

/**
 * Stand-in for the live SDK's login result (outside SDK, not served): the live uid, the host's
 * business uid, the login kind and the configuration the login hands on.
 */
public class LoginInfo {
    public long uid;
    public String businessUid;
    public LoginType loginType = LoginType.GUEST;
    public String configData;
    public long tinyid;
    public byte[] a2;
    public String openId;
    public String access_token;

    @Override
    public String toString() {
        return "LoginInfo{uid=" + uid + ", businessUid=" + businessUid + ", loginType=" + loginType + "}";
    }
}
