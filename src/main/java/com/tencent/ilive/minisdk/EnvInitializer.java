/*
 * Sets up the shared services from a MiniSDKConfig. initEnv first fills the app general info
 * service with the application, a fixed SDK version and the config's fields. Next, if the config
 * asks for it, it fetches the core services so they exist early, then sets up logging and
 * monitoring, both of which read settings from the live config service. Order matters: log setup
 * reads the device ID from the general info service only after that service has been configured.
 */
package com.tencent.ilive.minisdk;

import android.app.Application;

import com.tencent.falco.base.datareport.MonitorReportService;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.crash.CrashInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.MonitorReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.generalinfo.InfoConfiguration;
import com.tencent.falco.base.libapi.log.LiveLogger;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;
import com.tencent.falco.base.libapi.log.OnlineLogInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.falco.base.log.OnlineLogService;
import com.tencent.ilive.minicore.MiniCore;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONObject;

public class EnvInitializer {

    private Application application;
    private MiniSDKConfig config;

    public EnvInitializer(Application app, MiniSDKConfig config) {
        this.application = app;
        this.config = config;
    }


    private void initAppGeneralInfo() {
        AppGeneralInfoService service = MiniCore.getService(AppGeneralInfoService.class);
        // The service is cast to InfoConfiguration, so whatever MiniCore returns for
        // AppGeneralInfoService must implement it, or this line throws ClassCastException.
        InfoConfiguration cfgInfo = (InfoConfiguration) service;
        cfgInfo.setApplication(application);

        // The SDK's own version code and name are fixed here; the host app's version from the
        // config goes to the host version setters below.
        cfgInfo.setVersionCode(20600);
        cfgInfo.setVersionName("2.6.0.211");
        cfgInfo.setClientType(config.clientType);
        cfgInfo.setChannelID(config.channelID);
        cfgInfo.setDebug(config.isDebug);
        cfgInfo.setRelease(config.isRelease);
        cfgInfo.setAppId(config.appid);
        cfgInfo.setLiteSdk(config.liteSdk);
        cfgInfo.setSvrTestEnv(config.isServerTestEnv);

        cfgInfo.setTcloudConfig(config.tCloudId, config.tCloudLice);
        cfgInfo.setWnsAppid(config.wns_appid);
        cfgInfo.setWnsDebugIp(config.wnsDebugIp);
        cfgInfo.setNeedInitTPPlatform(config.isNeedInitTPPlatform);
        cfgInfo.setTPPlatform(config.tpplayer_platform);
        cfgInfo.setRTCAppId(config.rtcAppId);
        cfgInfo.setHostVersionCode(config.versionCode);
        cfgInfo.setHostVersionName(config.versionName);
        cfgInfo.setIsHoldPlayerLog(config.isHoldPlayerLog);
    }

    private void initLogService() {
        //全局服务，初始化log
        LogSdkServiceInterface logSdkService = MiniCore.getService(LogSdkServiceInterface.class);

        AppGeneralInfoService service = MiniCore.getService(AppGeneralInfoService.class);
        // The device ID is set as the log UUID before the log SDK is initialised with the
        // application.
        logSdkService.setUUID(service.getDeviceID());
        logSdkService.init(application);

        // Stays empty when there is no live config service or no "online_log_config" value.
        String logCfg = "";
        LiveConfigServiceInterface configService = MiniCore.getService(LiveConfigServiceInterface.class);
        if (configService != null) {
            logCfg = configService.getString("online_log_config", "");
        }
        OnlineLogInterface onLineLogger = MiniCore.getService(OnlineLogInterface.class);
        // The online log config is applied only when the implementation is OnlineLogService; other
        // implementations are used without it.
        if (onLineLogger instanceof OnlineLogService) {
            ((OnlineLogService) onLineLogger).init(logCfg);
        }

        // LiveLogger is bound to the log and online log services here; initMonitorService logs
        // through LiveLogger, so it runs after this.
        LiveLogger.init(MiniCore.getService(LogInterface.class), onLineLogger);
    }

    private void startAPMService() {
    }

    /**
     * 预加载通用服务
     */
    private void preloadCoreService() {
        // Only the crash service is started; the other calls discard their result and are made
        // just for the fetch through MiniCore.
        MiniCore.getService(CrashInterface.class).start();
        MiniCore.getService(ActivityLifeService.class);
        MiniCore.getService(NetworkStateInterface.class);
        MiniCore.getService(DataReportInterface.class);
        MiniCore.getService(ChannelInterface.class);
        MiniCore.getService(WebInterface.class);
    }

    private void initMonitorService() {
        LiveConfigServiceInterface configService = MiniCore.getService(LiveConfigServiceInterface.class);
        // Stays null when there is no live config service, and that null is then passed to
        // setReportConfig.
        JSONObject config = null;
        if (configService != null) {
            config = configService.getJson("net_monitor_frequency");
        }
        MonitorReportInterface monitorService = MiniCore.getService(MonitorReportInterface.class);

        LiveLogger.i("MonitorReportService", "setReportConfig: " + config + ", service = " + monitorService);
        if (monitorService instanceof MonitorReportService) {
            ((MonitorReportService) monitorService).setReportConfig(config);
        }
    }

    public void initEnv() {
        initAppGeneralInfo();
        // Preloading is on unless the config turns it off, since the field defaults to true.
        if (config.preloadCoreService) {
            preloadCoreService();
        }
        startAPMService();
        initLogService();
        initMonitorService();
    }
}
