package com.tencent.paysdk.jsbridge.api;

/**
 * Stand-in for the video payment SDK's login-state callback (outside code, not served by any
 * registry): told when the host's user signs in, fails to sign in or signs out.
 */
public interface IAuthSdkLoginCallback {
    void onLoginSuc();

    void onLoginFailed();

    void onLoginOut();
}
