/*
 * Sets up the PMonitor privacy-monitoring SDK for the app. init first writes sampling rates
 * through setSample, then collection rules and network-capture flags through setConfig, and only
 * after that calls PMonitor.init with the app id, key, Application and a MonitorLogger. All
 * settings go through the shared PMonitor.getConfig() object, so every rule and sample is already
 * registered when init runs. The debug flag decides between full sampling with strict, logged
 * network capture and reduced release sampling. The other public methods forward runtime events to
 * PMonitor: policy consent, app version and UUID, and network-state changes.
 */
package com.qq.ac.pandora.monitor

import android.app.Application
import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.config.GeneralRule
import com.tencent.qmethod.monitor.config.GlobalConfigType
import com.tencent.qmethod.monitor.ext.traffic.NetworkCapture

object ACPMonitor {

    /**
     * Each name here gets the BACK_STORAGE_AND_FRONT_STORAGE rule in setConfig. The same names are
     * passed as the first argument of the narrower per-API calls below.
     */
    private val MODULE = arrayListOf(
        "contact", "recorder", "camera", "clipboard", "device", "location",
        "appinfo", "mediaFile", "network", "permission", "sensor", "sms"
    )

    private const val APP_ID = "YOUR_APP_ID"
    private const val APP_KEY = "YOUR_APP_KEY"

    private const val TAG = "ACPMonitor"

    private fun setConfig(debug: Boolean) {
        // The global config goes in first. The loop then applies one rule to every module in
        // MODULE, and the calls after it name individual APIs within the network, device, sensor,
        // clipboard, appinfo and mediaFile modules.
        PMonitor.getConfig().addGlobalConfig(GlobalConfigType.BAN_NORMAL_NORMAL)
        // 设置各模块采集规则 模块名称见上方
        MODULE.forEach { item ->
            PMonitor.getConfig()
                .updateRuleForAPI(item).rule(GeneralRule.BACK_STORAGE_AND_FRONT_STORAGE).submitRule()
        }

        // Each call passes a module name followed by API identifiers. It picks a GeneralRule and
        // must end with submitRule() to register it.
        PMonitor.getConfig().updateRuleForAPI(
            "network",
            "BA#G_ADDR", "WI#G_MA_ADDR", "NI#G_HW_ADDR"
        ).rule(GeneralRule.BACK_BAN_AND_FRONT_BAN).submitRule()

        PMonitor.getConfig().updateRuleForAPI("network", "WI#G_SSID", "WI#G_BSSID")
                .rule(GeneralRule.BACK_BAN_AND_FRONT_CACHE).submitRule()
        PMonitor.getConfig().updateRuleForAPI("network", "NI#GET_EXT_INFO")
                .rule(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_STORAGE).submitRule()
        // 后台，只有缓存时，上报缓存值；前台：正常上报本地值
        PMonitor.getConfig().updateRuleForAPI("network", "NI#G_INET_ADDR", "NI#G_IF_ADDR")
                .rule(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL).submitRule()

        PMonitor.getConfig().updateRuleForAPI(
            "device",
            "TM#G_DID", "TM#G_LI_NUM", "BU#MODEL",
            "TM#G_SIM_OP"
        ).rule(GeneralRule.BACK_BAN_AND_FRONT_STORAGE).submitRule()

        PMonitor.getConfig().updateRuleForAPI(
            "device",
            "TM#G_SIM_SE_NUM", "SUBM#G_ATIVE_SUB_FSSI#I",
            "TM#G_SID", "TM#G_SID_I"
        ).rule(GeneralRule.BACK_BAN_AND_FRONT_BAN).submitRule()

        PMonitor.getConfig().updateRuleForAPI(
            "sensor",
            "SM#G_DS#I", "SM#RL#SSI", "SM#G_SL#I"
        ).rule(GeneralRule.BACK_BAN_AND_FRONT_NORMAL).submitRule()

        PMonitor.getConfig().updateRuleForAPI("clipboard", "CM#G_PRI_DESC", "CM#HAS_PRI_CLIP")
                .rule(GeneralRule.BACK_BAN_AND_FRONT_NORMAL).submitRule()

        PMonitor.getConfig().updateRuleForAPI(
            "appinfo",
            "PM#G_IN_PKGS", "PM#G_IN_APPS", "PM#QUERY_INT_ACT"
        ).rule(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL).submitRule()

        PMonitor.getConfig().updateRuleForAPI("mediaFile", "CR#QUERY_CON#U[SS[SS")
                .rule(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL).submitRule()

        PMonitor.getConfig().updateRuleForAPI("network", "WM#G_CON_NET")
                .rule(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL).submitRule()

        // 网络捕获配置
        NetworkCapture.isEnableDataTrace = false
        // Strict mode and capture logging follow the debug flag. Data tracing and key checking are
        // off in every build.
        NetworkCapture.isStrictMode = debug
        NetworkCapture.isEnableLog = debug
        NetworkCapture.isEnableKeyCheck = false
    }

    /**
     * 配置采用率
     */
    private fun setSample(debug: Boolean) {
        // In debug, the global rate and every listed scene use 1.0. The release branch uses 0.07,
        // which is 7 of every 100 users as the comment says. It only sets the global rate and the
        // four scenes before, illegal_scene, back and high_freq, so the func_* scenes get a rate
        // here only in debug.
        if (debug) {
            // 上报全部数据
            PMonitor.getConfig().updateGlobalSample(1.0, 2000)
                .updateSceneSample("before", 1.0, 100)
                .updateSceneSample("illegal_scene", 1.0, 100)
                .updateSceneSample("back", 1.0, 100)
                .updateSceneSample("high_freq", 1.0, 100)
                .updateSceneSample("func_http_plain_user", 1.0, 10000)
                .updateSceneSample("func_http_plain_event", 1.0, 100)
                .updateSceneSample("func_net_stack_event", 1.0, 10000)
                .updateSceneSample("func_traffic_user", 1.0, 10000)
                .updateSceneSample("func_traffic_event", 1.0, 100)
                .updateSceneSample("func_net_stack_event", 1.0, 10000)
        } else {
            // 上报百分之7的用户
            PMonitor.getConfig().updateGlobalSample(0.07, 100)
                .updateSceneSample("before", 0.07, 20)
                .updateSceneSample("illegal_scene", 0.07, 20)
                .updateSceneSample("back", 0.07, 20)
                .updateSceneSample("high_freq", 0.07, 20)
        }
    }

    /**
     * Call this once with the Application. The steps run in order: sampling, then rules, then
     * PMonitor.init, so the SDK starts with the config already filled in.
     */
    fun init(application: Application, debug: Boolean) {
        // 采样率
        setSample(debug)

        // 规则
        setConfig(debug)

        // 初始化
        PMonitor.init(
            PMonitorInitParam.Builder(APP_ID, APP_KEY, application)
                .apply {
                    setDebugMode(debug)
                    setIsOpenCheckPermission(true)
                    setIsOpenApiInvokeAnalyse(true)
                    setDebugMode(debug)
                    // MonitorLogger receives the SDK's log output.
                    setLogger(MonitorLogger())
                    // 打开网络捕获功能
                    setIsOpenNetworkCapture(true)
                }.build()
        )
    }

    fun  notifyAllowPolicy(){
        // This only ever passes true. Nothing in this object withdraws consent.
        PMonitor.setAllowPolicy(true)
    }

    fun updateAppVersion(version:String,uuid:String) {
        // Both values go to PMonitor as app properties: the version under APP_VERSION and the uuid
        // under APP_RDM_UUID.
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, version);
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_RDM_UUID, uuid);
    }

    fun updateNetworkState(){
        // Forwards to PMonitor.updateNetworkState(). The caller decides when a network change has
        // happened.
        PMonitor.updateNetworkState()
    }

}
