package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's re-login listener (outside SDK, not served): told when the login in a room is refreshed. */
public interface LoginObserver {
    void onLoginSuccess();
}
