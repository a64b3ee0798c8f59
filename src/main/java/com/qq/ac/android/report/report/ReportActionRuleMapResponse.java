/*
 * Holds the rule map read from the JSON key rule_map. Each string key maps to an ItemTypeBean.
 * Equality and hashing follow the map alone.
 */
package com.qq.ac.android.report.report;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ReportActionRuleMapResponse {
    /**
     * Stays null when the JSON has no rule_map, and getRuleMap then returns null.
     */
    @SerializedName("rule_map")
    public Map<String, ItemTypeBean> ruleMap;

    public final Map<String, ItemTypeBean> getRuleMap() {
        return ruleMap;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReportActionRuleMapResponse(ruleMap=" + ruleMap + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReportActionRuleMapResponse)) {
            return false;
        }
        ReportActionRuleMapResponse reportActionRuleMapResponse = (ReportActionRuleMapResponse) other;
        return Intrinsics.areEqual(ruleMap, reportActionRuleMapResponse.ruleMap);
    }

    @Override
    public int hashCode() {
        // A null map hashes to 0, matching equals, which treats two null maps as equal.
        if (ruleMap != null) {
            return ruleMap.hashCode();
        }
        return 0;
    }
}
