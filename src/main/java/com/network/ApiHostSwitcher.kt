/*
 * Picks the new API host while it is enabled and its failure count is below the configured
 * threshold, else the old host; failures and resets apply only when the given base URL equals the
 * new host.
 */
package com.network

import app.renvolix.ApiRouteConfig
import com.qq.ac.android.core.constant.UriConfig
import com.qq.ac.android.library.manager.NetworkStateManager

object ApiHostSwitcher {
    @Volatile
    private var newHostFailures = 0

    fun getApiHost(): String {
        // 新域名开启且失败次数未达上限时使用新域名，否则回退旧域名
        return if (ApiRouteConfig.isNewHostEnabled() && newHostFailures < ApiRouteConfig.getNewHostThreshold()) {
            UriConfig.getApiNewHost()
        } else {
            UriConfig.getApiOldHost()
        }
    }

    fun resetNewHostFailures(baseUrl: String?) {
        if (baseUrl == null || baseUrl != UriConfig.getApiNewHost()) return
        newHostFailures = 0
    }

    fun recordNewHostFailure(baseUrl: String?) {
        if (baseUrl == null || baseUrl != UriConfig.getApiNewHost()) return
        // Failures while offline are not counted.
        if (NetworkStateManager.getInstance().isConnected) {
            synchronized(this) { newHostFailures++ }
        }
    }
}
