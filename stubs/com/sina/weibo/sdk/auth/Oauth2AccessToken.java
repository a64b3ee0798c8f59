package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's access token (user id and token).
 */
public class Oauth2AccessToken {
    private String uid;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
