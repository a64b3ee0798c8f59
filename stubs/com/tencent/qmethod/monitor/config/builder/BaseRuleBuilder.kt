// Stand-in for the privacy monitor SDK's rule builder base (outside code, not served): the
// settings a builder collects per module, and the step that puts one API's rule into the set.
package com.tencent.qmethod.monitor.config.builder

import com.tencent.qmethod.monitor.config.CacheTime
import com.tencent.qmethod.monitor.config.GeneralRule
import com.tencent.qmethod.monitor.config.HighFrequency
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.monitor.config.Silence

abstract class BaseRuleBuilder(
    protected val ruleConfig: RuleConfig,
    protected val module: String,
    protected val apis: Set<String>
) {
    protected val rules = HashMap<String, GeneralRule>()
    protected val cacheTimes = HashMap<String, CacheTime>()
    protected val highFrequencies = HashMap<String, HighFrequency>()
    protected val ruleBeforeStrategies = HashMap<String, String>()
    protected val silences = HashMap<String, Silence>()

    protected fun addOrUpdateConfigRule(api: String, scene: String, ruleModule: String) {
        ruleConfig.putRule(
            RuleConfig.ConfigRule(
                ruleModule, api, scene, rules[ruleModule], cacheTimes[ruleModule],
                highFrequencies[ruleModule], ruleBeforeStrategies[ruleModule], silences[ruleModule]
            )
        )
    }

    open fun submitRule(): RuleConfig = ruleConfig
}
