// Stand-in for the privacy monitor SDK's rule kinds (outside code, not served): what a monitored
// API answers in the background and in the foreground.
package com.tencent.qmethod.monitor.config

enum class GeneralRule {
    BACK_NORMAL_AND_FRONT_NORMAL,
    BACK_BAN_AND_FRONT_BAN,
    BACK_BAN_AND_FRONT_NORMAL,
    BACK_BAN_AND_FRONT_STORAGE,
    BACK_BAN_AND_FRONT_CACHE,
    BACK_STORAGE_AND_FRONT_STORAGE,
    BACK_CACHE_AND_FRONT_CACHE,
    BACK_CACHE_AND_FRONT_NORMAL,
    BACK_CACHE_ONLY_AND_FRONT_CACHE,
    BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY,
    BACK_CACHE_ONLY_AND_FRONT_NORMAL,
    BACK_CACHE_ONLY_AND_FRONT_STORAGE
}
