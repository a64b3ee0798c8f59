package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's re-login listener (outside SDK, not served): told when the login in a room is refreshed
 * (or fails to be; a listener that need not know leaves that out). */
public interface LoginObserver {
    void onLoginSuccess();

    default void onLoginFail() {
    }
}
