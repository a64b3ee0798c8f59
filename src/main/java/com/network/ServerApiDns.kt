/*
 * Custom OkHttp DNS that resolves names through the system resolver, passes the addresses to
 * IpSorter and, once initRenvoLix has run, hands each non-empty result to an OKHttpRenvoLix object
 * built from a host list. That list starts with the defaults and adds hosts saved in preferences
 * as JSON.
 */
package com.network

import com.qq.ac.android.core.constant.UriConfig
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import app.log.LogsManager
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient

class ServerApiDns : Dns {
    private var renvoLix: OKHttpRenvoLix? = null

    companion object {
        private val defaultHosts = arrayListOf(UriConfig.getApiNewHost(), "mobile.comics.example")
    }

    fun initRenvoLix(client: OkHttpClient) {
        val hostList = ArrayList<String>()
        hostList.addAll(defaultHosts)
        val renvoLixHostListSaved = AppPreferences.getRenvoLixHostList()
        try {
            // Saved hosts not already present are appended in their stored order; if the JSON
            // cannot be parsed the error is logged and only the defaults are used.
            JsonUtils.fromJson(renvoLixHostListSaved, Array<String>::class.java).forEach { host ->
                if (!hostList.contains(host)) {
                    hostList.add(host)
                }
            }
        } catch (e:Exception) {
            LogUtil.error(e.message)
        }

        renvoLix = OKHttpRenvoLix(client, hostList)
    }

    override fun lookup(hostname: String): List<InetAddress> {
        LogsManager.debug("ServerApiDns", "lookUpIp $hostname")
        val result = try {
            val result = InetAddress.getAllByName(hostname).toMutableList()
            LogsManager.debug("ServerApiDns", "lookUp success $result")
            IpSorter.sortIps(result)
            result
        } catch (e: Exception) {
            LogsManager.error("ServerApiDns", "lookUp failed: ${e.message}")
            // Any lookup error is rethrown as UnknownHostException, the type OkHttp's Dns contract
            // expects, with the original as cause.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                .apply {
                    initCause(e)
                }
        }
        if (result.isEmpty()) {
            return result
        }
        // Racing happens only after initRenvoLix. Until then this is a plain system lookup.
        renvoLix?.raceHost(hostname, result)
        return result
    }
}
