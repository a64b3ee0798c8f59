/*
 * Merges login requests. Each login call queues its callback, but loginAuth is started only when
 * no login is already in progress; calls made meanwhile just wait in the queue. When auth
 * finishes, the state becomes success or fail and every queued callback gets the same result. On
 * success, the login info first goes to the general info, log upload, crash, live config and user
 * info services. logOut resets the state only when logout succeeds, and onExit resets it and drops
 * waiting callbacks without calling them.
 */
package com.tencent.ilive.minisdk;

import com.tencent.falco.base.libapi.crash.CrashInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LiveLogger;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;
import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LogoutCallback;
import com.tencent.ilive.minicore.MiniCore;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginHandler {

    private static final String TAG = "LoginHandler";

    private static final int LOGIN_STATE_INIT = 0; //初始化
    private static final int LOGIN_STATE_LOGGING = 1;//登录中
    private static final int LOGIN_STATE_SUCCESS = 2;//登录成功
    private static final int LOGIN_STATE_FAIL = 3;//登录失败

    //登录过程中等待结果的回调
    private List<LoginCallback> mCallbackList = new ArrayList<>();

    /**
     * Volatile so hasLoginSuccess and isLoggingIn see the latest state; the callback list beside
     * it is a plain ArrayList.
     */
    private volatile int loginState = LOGIN_STATE_INIT;

    private void handLoginFail(int errCode, String errMsg) {
        // Delivery works on a copy, so a callback that calls login again adds to the emptied live
        // list, and, since the state is no longer logging, starts a fresh auth.
        List<LoginCallback> callbacks = new ArrayList<>(mCallbackList);
        // The list is cleared before delivery so each queued callback gets exactly one result.
        mCallbackList.clear();
        for (LoginCallback loginCallback : callbacks) {
            loginCallback.onFail(errCode, errMsg);
        }
    }

    private void handleLoginSuccessCallBack(final LoginInfo loginInfo) {
        List<LoginCallback> callbacks = new ArrayList<>(mCallbackList);
        // Same copy-then-clear order as the fail path, so each waiting callback gets one result.
        mCallbackList.clear();
        for (LoginCallback loginCallback : callbacks) {
            loginCallback.onSucceed(loginInfo);
        }
    }

    /**
     * 登录成功之后，更新众多服务的login信息
     */
    private void notifySuccessToService(final LoginInfo loginInfo) {
        // 处理appgeneralinfo
        AppGeneralInfoService infoService = MiniCore.getService(AppGeneralInfoService.class);
        if (infoService != null) {
            // Only this service is null-checked; the services fetched below are used directly.
            infoService.updateUserLoginInfo(loginInfo);
        }

        // Log upload is keyed by the uid turned into text.
        MiniCore.getService(LogSdkServiceInterface.class).upload(String.valueOf(loginInfo.uid));
        MiniCore.getService(CrashInterface.class).setUid(loginInfo.uid);

        //通知liveconfig登录成功
        MiniCore.getService(LiveConfigServiceInterface.class).handleLoginSuccess(loginInfo.configData);

        //登录成功获取自己的userInfo
        long selfUid = loginInfo.uid;
        final LogInterface log = MiniCore.getService(LogInterface.class);
        UserInfoServiceInterface userInfoService = MiniCore.getService(UserInfoServiceInterface.class);
        // The self info query is asynchronous, and the login callbacks are called without waiting
        // for it; on failure it only logs and self info stays unset.
        userInfoService.queryUserInfo(selfUid, new UserInfoServiceInterface.OnQueryUserInfoCallback() {
            @Override
            public void onFail(boolean fromCache, int errCode, String errMsg) {
                log.i(TAG, "query selfinfo...fail");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                log.i(TAG, "query selfinfo.suc.."
                        + "uid=" + userInfo.uid + ";nick=" + userInfo.nick);

                UserInfoServiceInterface userInfoService = MiniCore.getService(UserInfoServiceInterface.class);
                userInfoService.setSelfInfo(userInfo);
            }
        });

    }

    public boolean hasLoginSuccess() {
        return loginState == LOGIN_STATE_SUCCESS;
    }

    public boolean isLoggingIn() {
        return loginState == LOGIN_STATE_LOGGING;
    }

    public void logOut(final LogoutCallback callback) {
        LoginServiceInterface loginService = MiniSDK.getService(LoginServiceInterface.class);
        if (loginService != null) {
            loginService.logout(new LogoutCallback() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFail(errCode, errMsg);
                    }
                }

                @Override
                public void onSucceed() {
                    // The state goes back to init only when logout succeeds; after a failed logout
                    // hasLoginSuccess may still return true.
                    loginState = LOGIN_STATE_INIT;
                    if (callback != null) {
                        callback.onSucceed();
                    }
                }
            });
        }

    }

    public void login(final LoginRequest loginRequest, final LoginCallback loginCallback) {
        // The callback is queued before the state check, so a duplicate call still gets the shared
        // result.
        mCallbackList.add(loginCallback);
        // Example: login A starts auth; login B arrives before the result, is queued and returns;
        // on success A and B each get onSucceed once. Only the logging state blocks, so a call
        // after success or fail starts a new auth.
        if (loginState == LOGIN_STATE_LOGGING) {
            LiveLogger.i(TAG, "current is logging in");
            return;
        }

        loginState = LOGIN_STATE_LOGGING;
        LoginServiceInterface loginService = MiniSDK.getService(LoginServiceInterface.class);
        if (loginService != null) {
            loginService.loginAuth(loginRequest, new LoginCallback() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    loginState = LOGIN_STATE_FAIL;
                    handLoginFail(errCode, errMsg);
                }

                @Override
                public void onSucceed(LoginInfo loginInfo) {
                    loginState = LOGIN_STATE_SUCCESS;
                    // Services are updated before the callbacks run, so callers see the new login
                    // info when they hear of success.
                    notifySuccessToService(loginInfo);
                    handleLoginSuccessCallBack(loginInfo);
                }
            });
        } else {
            // Without a login service the request fails at once; the next login call tries again.
            loginState = LOGIN_STATE_FAIL;
            handLoginFail(-1, "login service is null");
        }
    }

    public void onExit() {
        loginState = LOGIN_STATE_INIT;
        // Waiting callbacks are dropped and never get a result; an auth result arriving later
        // finds an empty list.
        mCallbackList.clear();
    }
}
