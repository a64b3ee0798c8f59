package com.tencent.livesdk.accountengine;

import com.tencent.falco.base.libapi.login.LoginInfo;

/** Stand-in for the live SDK's login answer to the host (outside SDK, not served). */
public interface SdkLoginCallback {
    void onSucceed(LoginInfo loginInfo);

    void onFail(int errorCode, String errorInfo);
}
