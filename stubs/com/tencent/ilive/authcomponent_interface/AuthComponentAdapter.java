package com.tencent.ilive.authcomponent_interface;

import android.app.Activity;

import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for the live SDK's auth component adapter type (outside SDK, not served): what the host gives the auth screen (its log, the user's id, the face check and the QQ sign-in). */
public interface AuthComponentAdapter {
    LogInterface getLogger();

    long getUId();

    void startFaceVerify(Activity activity, String faceId, String orderNo, String nonce, String uid, String sign,
                         FaceVerifyCallback callback);

    void qqConnectLogin(QQConnectLoginCallback callback);

    interface FaceVerifyCallback {
        void onFailed(String resultCode, String resultMsg);

        void onSucceed();
    }

    interface QQConnectLoginCallback {
        void onLoginSuc(String originalId, String originalKey, String originalAppid);
    }
}
