/*
 * Plain mutable holder for a player user's profile and login credentials, with a getter and setter
 * for each field and no validation; every field starts null.
 */
package com.qq.ac.lib.player.controller.manager;

public class PlayerUserInfo {
    public String headImgUrl;
    public String nickName;
    public String openId;
    public String vUserId;
    /**
     * The fields are public, so values can also be read or set directly without the accessors.
     */
    public String vUserSession;

    public String getVUserId() {
        return this.vUserId;
    }

    public String getVUserSession() {
        return this.vUserSession;
    }

    public void setVUserId(String vUserId) {
        this.vUserId = vUserId;
    }

    public void setVUserSession(String vUserSession) {
        this.vUserSession = vUserSession;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    /**
     * The token fields follow the same public-field-plus-accessor pattern as the fields above.
     */
    public String accessToken;

    public String refreshToken;

    public String getOpenId() {
        return this.openId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
