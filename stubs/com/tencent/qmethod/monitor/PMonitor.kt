// Stand-in for the privacy monitor SDK's entry point (outside code, not served). It hooks no
// system API and reports nothing: it keeps the rule set, the start parameters, the policy state and
// the app properties the app hands it.
package com.tencent.qmethod.monitor

import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.config.RuleConfig

object PMonitor {
    private val ruleConfig = RuleConfig()
    private val appProperties = HashMap<PMonitorInitParam.Property, String>()

    @Volatile
    private var initParam: PMonitorInitParam? = null

    @Volatile
    private var allowPolicy = false

    @JvmStatic
    fun getConfig(): RuleConfig = ruleConfig

    @JvmStatic
    fun init(param: PMonitorInitParam) {
        initParam = param
    }

    @JvmStatic
    fun setAllowPolicy(allow: Boolean) {
        allowPolicy = allow
    }

    @JvmStatic
    fun updateAppProperty(property: PMonitorInitParam.Property, value: String) {
        synchronized(appProperties) { appProperties[property] = value }
    }

    @JvmStatic
    fun updateNetworkState() {
    }
}
