package com.tencent.ilive;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.CustomComponentConfig;
import com.tencent.livesdk.servicefactory.ServiceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's start configuration (outside SDK, not served): the values the host
 * sets, which ConfigUtil hands on to the mini SDK's configuration, and the components and module
 * sets of each page kind, which LiveSDK keeps for its room page.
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
    public int opensdk_appid;
    public SDKType sdkType;
    public UIConfig uiConfig = new UIConfig();

    public enum SDKType {
        AUDIENCE
    }

    public static class UIConfig {
        private final Map<Integer, CustomComponentConfig> components = new HashMap<>();
        private final Map<Integer, BizModulesConfig> modules = new HashMap<>();

        public void addComponentConfig(int pageType, CustomComponentConfig config) {
            components.put(pageType, config);
        }

        public void addModulesTempConfig(int pageType, BizModulesConfig config) {
            modules.put(pageType, config);
        }

        public CustomComponentConfig getComponentConfig(int pageType) {
            return components.get(pageType);
        }

        public BizModulesConfig getModulesConfig(int pageType) {
            return modules.get(pageType);
        }
    }
}
