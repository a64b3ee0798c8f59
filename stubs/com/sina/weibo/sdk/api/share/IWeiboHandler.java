package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK, which no registry serves: receivers of the Weibo client's answers. */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
