// Stand-in for the privacy monitor SDK's rule set (outside code, not served). It keeps the rules,
// global switches and sample rates the app submits; no monitor reads them here.
package com.tencent.qmethod.monitor.config;

import com.tencent.qmethod.monitor.config.builder.APIRuleBuilder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RuleConfig {

    /** One submitted rule: the module, the API (empty for the whole module) and its settings. */
    public static final class ConfigRule {
        final String module;
        final String api;
        final String scene;
        final GeneralRule rule;
        final CacheTime cacheTime;
        final HighFrequency highFrequency;
        final String ruleBeforeStrategy;
        final Silence silence;

        public ConfigRule(String module, String api, String scene, GeneralRule rule, CacheTime cacheTime,
                          HighFrequency highFrequency, String ruleBeforeStrategy, Silence silence) {
            this.module = module;
            this.api = api;
            this.scene = scene;
            this.rule = rule;
            this.cacheTime = cacheTime;
            this.highFrequency = highFrequency;
            this.ruleBeforeStrategy = ruleBeforeStrategy;
            this.silence = silence;
        }
    }

    private final Set<GlobalConfigType> globalConfigs = new LinkedHashSet<>();
    private final Map<String, ConfigRule> rules = new LinkedHashMap<>();
    private final Map<String, double[]> sceneSamples = new LinkedHashMap<>();
    private double[] globalSample;

    public RuleConfig addGlobalConfig(GlobalConfigType type) {
        globalConfigs.add(type);
        return this;
    }

    public APIRuleBuilder updateRuleForAPI(String module, String... apis) {
        return new APIRuleBuilder(this, module, new LinkedHashSet<>(Arrays.asList(apis)));
    }

    public RuleConfig updateGlobalSample(double rate, int maxReport) {
        globalSample = new double[]{rate, maxReport};
        return this;
    }

    public RuleConfig updateSceneSample(String scene, double rate, int maxReport) {
        sceneSamples.put(scene, new double[]{rate, maxReport});
        return this;
    }

    /** A later rule for the same module and API replaces the earlier one. */
    public void putRule(ConfigRule rule) {
        rules.put(rule.module + "#" + rule.api, rule);
    }
}
