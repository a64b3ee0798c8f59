/*
 * Holds the relative API path for fetching the hybrid config.
 */
package com.qq.ac.android.weex.config

object WeexUrlConfig {
    const val GET_HYBRID_CONF = "Support/getHybridConf"
}
