/*
 * Supplies the current login's tokens, ids, profile fields and a Context, each read through a
 * no-argument call.
 */
package app.webbridge;

import android.content.Context;

public interface LoginInfoProvider {
    String accessToken();

    String appId();

    String getLoginType();

    Context getContext();

    String headImgUrl();

    String nickName();

    String openId();

    String refreshToken();

    String vUserId();

    String vUserSession();
}
