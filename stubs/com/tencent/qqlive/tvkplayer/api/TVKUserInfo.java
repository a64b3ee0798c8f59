/*
 * Stand-in for the video player SDK's user info (not served by any registry; the player is a host
 * that is not rebuilt): it keeps the account details the app hands to the player.
 */
package com.tencent.qqlive.tvkplayer.api;

import java.util.Map;

public class TVKUserInfo {
    public enum LoginType {
        LOGIN_QQ,
        LOGIN_WX
    }

    private String uin;
    private String loginCookie;
    private LoginType loginType;
    private Map<String, String> cdnHttpHeader;

    public TVKUserInfo() {
    }

    public TVKUserInfo(String uin, String loginCookie) {
        this.uin = uin;
        this.loginCookie = loginCookie;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public Map<String, String> getCdnHttpHeader() {
        return cdnHttpHeader;
    }

    public void setCdnHttpHeader(Map<String, String> cdnHttpHeader) {
        this.cdnHttpHeader = cdnHttpHeader;
    }
}
