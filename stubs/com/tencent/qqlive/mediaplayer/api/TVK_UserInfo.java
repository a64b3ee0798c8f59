// Stand-in for the video player SDK's viewer info (outside code, not served): the login cookie and
// uin handed to the player when a video opens.
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {
    private String loginCookie = "";
    private String uin = "";

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
