package com.tencent.imsdk.v2;

/**
 * Stand-in for the instant-messaging SDK's manager (outside SDK, not served). No messaging server
 * is reachable here, so no one is ever logged in.
 */
public final class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public int getLoginStatus() {
        return V2TIM_STATUS_LOGOUT;
    }

    public String getLoginUser() {
        return null;
    }

    public void unInitSDK() {
    }
}
