package com.tencent.intervideo.nowproxy.login;

/**
 * Stand-in for the live-room proxy SDK's login data (outside SDK, not served): the host's sign-in
 * handed to the SDK.
 */
public class LoginData {
    private LoginType loginType;
    private String loginAppid;
    private String uid;
    private byte[] key;
    private byte[] st;
    private byte[] skey;
    private byte[] stKey;

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setLoginAppid(String loginAppid) {
        this.loginAppid = loginAppid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setST(byte[] st) {
        this.st = st;
    }

    public void setSkey(byte[] skey) {
        this.skey = skey;
    }

    public void setSTKey(byte[] stKey) {
        this.stKey = stKey;
    }
}
