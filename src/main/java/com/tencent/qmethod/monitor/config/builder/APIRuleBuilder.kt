/*
 * Collects rule settings for one module through chained setters, then registers them on submit.
 * Each setter writes into a map keyed by the module, so a repeated call replaces the earlier
 * value. submitRule runs the base class submit first, then validates the settings and adds one
 * config rule per API.
 */
package com.tencent.qmethod.monitor.config.builder

import com.tencent.qmethod.monitor.base.exception.UpdateRuleException
import com.tencent.qmethod.monitor.config.CacheTime
import com.tencent.qmethod.monitor.config.GeneralRule
import com.tencent.qmethod.monitor.config.HighFrequency
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.monitor.config.Silence

@Suppress("unchecked_cast")
class APIRuleBuilder internal constructor(ruleConfig: RuleConfig, module: String, apis: Set<String>) :
    BaseRuleBuilder(ruleConfig, module, apis) {

    /**
     * Throws UpdateRuleException unless a rule has been set, or if a cache time was set alongside
     * a rule that may not use one.
     */
    private fun checkAPIParams() {
        if (!(rules.containsKey(module))) {
            throw UpdateRuleException(UpdateRuleException.UpdateRuleFailType.EMPTY_API_RULE)
        }

        // A cache time is accepted only for rules outside the five listed below. For example,
        // BACK_NORMAL_AND_FRONT_NORMAL with a cache time fails.
        if ((cacheTimes.containsKey(module))) {
            when (rules[module]) {
                GeneralRule.BACK_BAN_AND_FRONT_BAN, GeneralRule.BACK_BAN_AND_FRONT_NORMAL,
                GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL,
                GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY,
                GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL -> {
                    // The detail message joins the rule name, module and API set with no
                    // separators.
                    throw UpdateRuleException(
                        UpdateRuleException.UpdateRuleFailType.CACHE_TIME_ONLY_USE_IN_CACHE_OR_STORAGE_RULE,
                        "${rules[module]!!.name}$module$apis"
                    )
                }
                else -> {
                }
            }
        }
    }

    fun cacheTime(value: CacheTime): APIRuleBuilder {
        this.cacheTimes[module] = value
        return this
    }

    fun highFrequency(value: HighFrequency): APIRuleBuilder {
        this.highFrequencies[module] = value
        return this
    }

    fun rule(value: GeneralRule): APIRuleBuilder {
        this.rules[module] = value
        return this
    }

    fun ruleBeforeStrategy(value: String): APIRuleBuilder {
        this.ruleBeforeStrategies[module] = value
        return this
    }

    fun silence(value: Silence): APIRuleBuilder {
        this.silences[module] = value
        return this
    }

    private fun generalAPIRule() {
        checkAPIParams()
        // An empty API set registers a single entry with an empty API name, so the rule covers the
        // module as a whole.
        if (apis.isEmpty()) {
            addOrUpdateConfigRule("", "", module)
        } else {
            apis.forEach { api ->
                addOrUpdateConfigRule(api, "", module)
            }
        }
    }

    override fun submitRule(): RuleConfig {
        // The base submit runs before validation, so a validation failure still follows its
        // effects.
        super.submitRule()
        generalAPIRule()
        return ruleConfig
    }
}
