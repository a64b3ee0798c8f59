package com.tencent.livetobsdk.module.apprecommend.user;

/**
 * Stand-in for the app-store download SDK's user record (no registry serves the SDK): the login
 * platform, open id and tokens that the app hands to the store page.
 */
public class SDKUserInfo {

    public enum Platform { QQ, WX }

    public final Platform platform;
    public final String openId;
    public final String accessToken;
    public final String refreshToken;

    public SDKUserInfo(Platform platform, String openId, String accessToken, String refreshToken) {
        this.platform = platform;
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
