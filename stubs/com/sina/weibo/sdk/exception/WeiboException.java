package com.sina.weibo.sdk.exception;

/** Stand-in for the Weibo SDK, which no registry serves: an error from the SDK. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
