package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig;

/**
 * Stand-in for the chat UI kit core's sign-in (outside code, not served). No messaging server is
 * reachable here, so a login fails (on the main thread) with ERR_NO_SERVICE and a logout succeeds.
 */
public final class TUILogin {
    public static final int ERR_NO_SERVICE = 6017;

    private TUILogin() {
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig,
                             TUILoginConfig config, TUICallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onError(ERR_NO_SERVICE, "messaging service is not available"));
        }
    }

    public static void logout(TUICallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }
}
