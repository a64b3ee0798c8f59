package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig;

/**
 * Stand-in for the chat UI kit core's sign-in (outside code, not served). No messaging server is
 * reachable here, so the sign-in is local: a login with a user id and the user sign that the app's
 * server gave succeeds (on the main thread) and makes that user the messaging SDK's signed-in
 * user; one without them fails with ERR_INVALID_PARAMETERS. A logout signs the user out and
 * succeeds.
 */
public final class TUILogin {
    public static final int ERR_INVALID_PARAMETERS = -1;

    private TUILogin() {
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig,
                             TUILoginConfig config, TUICallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            if (callback != null) {
                main.post(() -> callback.onError(ERR_INVALID_PARAMETERS, "no user id or user sign"));
            }
            return;
        }
        V2TIMManager.getInstance().login(userId);
        if (callback != null) {
            main.post(callback::onSuccess);
        }
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }
}
