// Stand-in for the privacy monitor SDK's global switches (outside code, not served).
package com.tencent.qmethod.monitor.config

enum class GlobalConfigType {
    BAN_NORMAL_NORMAL
}
