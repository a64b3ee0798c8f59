/*
 * Plain settings holder read by EnvInitializer: most fields go into the app general info service,
 * and preloadCoreService decides whether core services are fetched early. isServerTestEnv and
 * isHoldPlayerLog default to false, preloadCoreService to true, and serviceConfig and
 * liveCaseConfig start as new instances.
 */
package com.tencent.ilive.minisdk;

import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.minisdk.livecase.LiveCaseConfig;

public class MiniSDKConfig {

    public int clientType;
    public int wns_appid;
    public String appid;
    public String channelID;
    public boolean isDebug;
    public boolean isRelease;
    public boolean isServerTestEnv = false;//是否为server测试环境
    public String tCloudId;
    public String tCloudLice;
    public boolean liteSdk;//lite
    public String wnsDebugIp;
    /**
     * The host app's version, set as the host version; the SDK's own version is fixed elsewhere.
     */
    public int versionCode;
    public String versionName;
    public boolean isHoldPlayerLog = false;//是否需要播放器高频日志
    public int tpplayer_platform;
    public int rtcAppId;
    public boolean isNeedInitTPPlatform;//是否需要自己初始化TP

    public boolean preloadCoreService = true;//是否预加载核心服务
    public ServiceConfig serviceConfig = new ServiceConfig();

    public LiveCaseConfig liveCaseConfig = new LiveCaseConfig();
}
