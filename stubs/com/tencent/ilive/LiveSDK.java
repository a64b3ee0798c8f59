package com.tencent.ilive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.ilive.pages.room.LiveRoomActivity;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.livesdk.accountengine.SdkLoginCallback;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.servicefactory.BaseEngine;

/**
 * Stand-in for the live SDK's entry (outside SDK, not served): it starts the tree's mini SDK (the
 * room engine and its services) with the host's configuration, logs in through it, and enters a
 * room by opening the plain room page (LiveRoomActivity), which makes the components and module set
 * the host configured for the audience page.
 */
public class LiveSDK {
    public static BaseEngine liveEngine;
    public static UserEngine userEngine;

    private static LiveConfig liveConfig;
    private static LoginRequest loginRequest;
    private static NoLoginObserver noLoginObserver;

    public static void init(Application application, LiveConfig config) {
        liveConfig = config;
        MiniSDK.init(application, ConfigUtil.transToMiniSDKConfig(config));
        liveEngine = new BaseEngine() {
            @Override
            public <T extends ServiceBaseInterface> T getService(Class<T> type) {
                return MiniSDK.getService(type);
            }
        };
        userEngine = new UserEngine();
    }

    public static LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public static void initLoginData(LoginRequest request) {
        loginRequest = request;
    }

    public static void setNoLoginObserver(NoLoginObserver observer) {
        noLoginObserver = observer;
    }

    public static NoLoginObserver getNoLoginObserver() {
        return noLoginObserver;
    }

    public static void updateAuthTicket(LoginRequest request) {
        login(request, null);
    }

    public static void login(LoginRequest request, final SdkLoginCallback callback) {
        loginRequest = request;
        MiniSDK.login(request, new LoginCallback() {
            @Override
            public void onSucceed(LoginInfo loginInfo) {
                if (callback != null) {
                    callback.onSucceed(loginInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    public static void enterLive(Context context, EnterRoomConfig config) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(LiveRoomActivity.ROOM_ID, config.roomId);
        intent.putExtra(LiveRoomActivity.SOURCE, config.source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
