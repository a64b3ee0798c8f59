package com.tencent.ilive;

import com.tencent.livesdk.servicefactory.ServiceConfig;

/**
 * Stand-in for the live SDK's start configuration (outside SDK, not served): the values the host
 * sets, which ConfigUtil hands on to the mini SDK's configuration.
 */
public class LiveConfig {
    public String appid;
    public int wns_appid;
    public String wnsDebugIp;
    public int tpplayer_platform;
    public boolean initTpplatform;
    public String channelID;
    public int clientType;
    public boolean isServerTestEnv;
    public boolean isDebug;
    public boolean isRelease;
    public int versionCode;
    public String versionName;
    public ServiceConfig serviceConfig = new ServiceConfig();
    public String tCloudId;
    public boolean liteSdk;
    public String tCloudLice;
    public boolean isHoldPlayerLog;
    public boolean preloadCoreService = true;
    public int rtcAppId;
}
