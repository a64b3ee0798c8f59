// Stand-in for the privacy monitor SDK's rule error (outside code, not served).
package com.tencent.qmethod.monitor.base.exception

class UpdateRuleException(val type: UpdateRuleFailType, detail: String = "") :
    RuntimeException(if (detail.isEmpty()) type.name else type.name + ": " + detail) {

    enum class UpdateRuleFailType {
        EMPTY_API_RULE,
        CACHE_TIME_ONLY_USE_IN_CACHE_OR_STORAGE_RULE
    }
}
