package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's logout answer (outside SDK, not served). */
public interface LogoutCallback {
    void onSucceed();

    void onFail(int errCode, String errMsg);
}
