package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Weibo SDK, which no registry serves: the answer to a request to the Weibo service. */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
