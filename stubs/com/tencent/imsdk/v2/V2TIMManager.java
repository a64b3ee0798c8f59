package com.tencent.imsdk.v2;

/**
 * Stand-in for the instant-messaging SDK's manager (outside SDK, not served). No messaging server
 * is reachable here: it keeps the local sign-in that the UI kit's stand-in (TUILogin) makes, the
 * user signed in and whether one is.
 */
public final class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private volatile String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Signs this user in locally (the UI kit's sign-in). */
    public void login(String userId) {
        loginUser = userId;
    }

    /** Signs the user out. */
    public void logout() {
        loginUser = null;
    }

    public void unInitSDK() {
    }
}
