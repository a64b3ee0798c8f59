/*
 * Builds a MiniSDKConfig from a LiveConfig by copying nineteen settings field by field, so the
 * mini SDK starts with the same values the live layer was configured with.
 */
package com.tencent.ilive.util;

import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.minisdk.MiniSDKConfig;

public class ConfigUtil {
    /**
     * Needs a non-null liveConfig, because a null argument throws NullPointerException at the
     * first field read. Each call makes a new MiniSDKConfig, and any of its fields not assigned
     * below keep whatever its constructor leaves.
     */
    public static MiniSDKConfig transToMiniSDKConfig(LiveConfig liveConfig) {
        MiniSDKConfig miniSDKConfig = new MiniSDKConfig();

        miniSDKConfig.appid = liveConfig.appid;
        miniSDKConfig.wns_appid = liveConfig.wns_appid;
        miniSDKConfig.wnsDebugIp = liveConfig.wnsDebugIp;
        miniSDKConfig.tpplayer_platform = liveConfig.tpplayer_platform;
        // This is the only pair whose names differ: initTpplatform feeds isNeedInitTPPlatform. A
        // rename on either side must update this line.
        miniSDKConfig.isNeedInitTPPlatform = liveConfig.initTpplatform;
        miniSDKConfig.channelID = liveConfig.channelID;
        miniSDKConfig.clientType = liveConfig.clientType;
        miniSDKConfig.isServerTestEnv = liveConfig.isServerTestEnv;
        miniSDKConfig.isDebug = liveConfig.isDebug;
        miniSDKConfig.isRelease = liveConfig.isRelease;
        miniSDKConfig.versionCode = liveConfig.versionCode;
        miniSDKConfig.versionName = liveConfig.versionName;
        miniSDKConfig.serviceConfig = liveConfig.serviceConfig;
        miniSDKConfig.tCloudId = liveConfig.tCloudId;
        miniSDKConfig.liteSdk = liveConfig.liteSdk;
        miniSDKConfig.tCloudLice = liveConfig.tCloudLice;
        miniSDKConfig.isHoldPlayerLog = liveConfig.isHoldPlayerLog;
        miniSDKConfig.preloadCoreService = liveConfig.preloadCoreService;
        miniSDKConfig.rtcAppId = liveConfig.rtcAppId;

        return miniSDKConfig;
    }
}
