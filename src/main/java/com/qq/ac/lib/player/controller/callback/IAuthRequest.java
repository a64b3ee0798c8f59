/*
 * Auth request channel for the player: sets user info and video id, issues or cancels the request,
 * and sends coded error, report and request messages.
 */
package com.qq.ac.lib.player.controller.callback;

public interface IAuthRequest {
    void cancelAuth();

    String getQimei36();

    String request();

    void sendAuthError(String code, String message);

    void sendAuthReport(String code, String message);

    void sendAuthRequest(String code, String message);

    void setUserInfo(String userInfo);

    void setVideoId(String videoId);
}
