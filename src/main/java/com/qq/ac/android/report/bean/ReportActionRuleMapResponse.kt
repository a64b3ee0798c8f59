/*
 * A Gson model whose rule_map maps string keys to ItemTypeBean entries.
 */
package com.qq.ac.android.report.bean

import com.google.gson.annotations.SerializedName

data class ReportActionRuleMapResponse(
    @SerializedName("rule_map")
    var ruleMap: Map<String, ItemTypeBean>
)
