package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK, which no registry serves: signing in through the Weibo client or its web page. Neither is here, so every sign-in is
 * answered with a WeiboException, and no activity result belongs to it.
 */
public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("no Weibo service"));
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("no Weibo client"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
