package com.tencent.paysdk.api;

/**
 * Stand-in for the video payment SDK's cookie-sync callback (outside code, not served by any
 * registry): the host calls onCompleted once the SDK's cookies are in its web view.
 */
public interface ISynCookieCallback {
    void onCompleted();
}
