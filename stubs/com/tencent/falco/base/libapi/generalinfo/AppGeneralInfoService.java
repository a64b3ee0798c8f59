package com.tencent.falco.base.libapi.generalinfo;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's app information service type (outside SDK, not served): the device's id, the
 * client kind and whether the player keeps its log and the
 * SDK runs in debug, and
 * the logged-in user it is told of;
 * the host gives the implementation.
 */
public interface AppGeneralInfoService extends ServiceBaseInterface {
    String getDeviceID();

    int getClientType();

    boolean isHoldPlayerLog();

    boolean isDebug();

    int getVersionCode();

    String getVersionName();

    String getChannelID();

    void updateUserLoginInfo(com.tencent.falco.base.libapi.login.LoginInfo loginInfo);
}
