package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK (no registry serves it): an access token and its expiry. */
public class Oauth2AccessToken {
    private String uid = "";
    private String accessToken = "";
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return accessToken.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
