/*
 * Supplies the signed-in user's identity to the player auth code: tokens, ids, login type,
 * nickname and avatar URL, plus a Context.
 */
package com.qq.ac.lib.player.controller.callback;

import android.content.Context;

public interface IAuthLogin {
    String accessToken();

    String appId();

    Context getContext();

    String getLoginType();

    String headImgUrl();

    String nickName();

    String openId();

    String refreshToken();

    String vUserId();

    String vUserSession();
}
