package com.tencent.intervideo.nowproxy.login;

/**
 * Stand-in for the live-room proxy SDK's login listener (outside SDK, not served): the SDK asks the
 * host to sign the user in.
 */
public interface LoginObserver {
    void onNoLogin();

    void onLoginDataInvalid();
}
