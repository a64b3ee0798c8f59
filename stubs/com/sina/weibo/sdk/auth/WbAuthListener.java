package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

/** Stand-in for the Weibo SDK (no registry serves it): the answer to an authorization. */
public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onCancel();

    void onError(UiError error);
}
