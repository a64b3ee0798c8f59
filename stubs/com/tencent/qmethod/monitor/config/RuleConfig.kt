// Stand-in for the privacy monitor SDK's rule set (outside code, not served). It keeps the rules,
// global switches and sample rates the app submits; no monitor reads them here.
package com.tencent.qmethod.monitor.config

import com.tencent.qmethod.monitor.config.builder.APIRuleBuilder

class RuleConfig {

    /** One submitted rule: the module, the API (empty for the whole module) and its settings. */
    class ConfigRule(
        val module: String,
        val api: String,
        val scene: String,
        val rule: GeneralRule?,
        val cacheTime: CacheTime?,
        val highFrequency: HighFrequency?,
        val ruleBeforeStrategy: String?,
        val silence: Silence?
    )

    private val globalConfigs = LinkedHashSet<GlobalConfigType>()
    private val rules = LinkedHashMap<String, ConfigRule>()
    private val sceneSamples = LinkedHashMap<String, Pair<Double, Int>>()
    private var globalSample: Pair<Double, Int>? = null

    fun addGlobalConfig(type: GlobalConfigType): RuleConfig {
        globalConfigs.add(type)
        return this
    }

    fun updateRuleForAPI(module: String, vararg apis: String): APIRuleBuilder =
        APIRuleBuilder(this, module, apis.toSet())

    fun updateGlobalSample(rate: Double, maxReport: Int): RuleConfig {
        globalSample = rate to maxReport
        return this
    }

    fun updateSceneSample(scene: String, rate: Double, maxReport: Int): RuleConfig {
        sceneSamples[scene] = rate to maxReport
        return this
    }

    /** A later rule for the same module and API replaces the earlier one. */
    internal fun putRule(rule: ConfigRule) {
        rules[rule.module + "#" + rule.api] = rule
    }
}
