package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's login answer (outside SDK, not served). */
public interface LoginCallback {
    void onSucceed(LoginInfo loginInfo);

    void onFail(int errCode, String errMsg);
}
