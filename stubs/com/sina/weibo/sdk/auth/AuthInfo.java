package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the Weibo SDK, which no registry serves: the app's key, redirect address and asked-for scope. */
public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
