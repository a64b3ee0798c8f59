package com.tencent.falco.base.libapi.generalinfo;

import android.app.Application;

/**
 * Stand-in for the live SDK's app information settings (outside SDK, not served): what the SDK's
 * start tells the app information service.
 */
public interface InfoConfiguration {
    void setApplication(Application application);

    void setVersionCode(int versionCode);

    void setVersionName(String versionName);

    void setClientType(int clientType);

    void setChannelID(String channelID);

    void setDebug(boolean debug);

    void setRelease(boolean release);

    void setAppId(String appId);

    void setLiteSdk(boolean liteSdk);

    void setSvrTestEnv(boolean svrTestEnv);

    void setTcloudConfig(String tCloudId, String tCloudLice);

    void setWnsAppid(int wnsAppid);

    void setWnsDebugIp(String wnsDebugIp);

    void setNeedInitTPPlatform(boolean need);

    void setTPPlatform(int platform);

    void setRTCAppId(int rtcAppId);

    void setHostVersionCode(int versionCode);

    void setHostVersionName(String versionName);

    void setIsHoldPlayerLog(boolean hold);
}
