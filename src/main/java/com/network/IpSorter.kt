/*
 * Reorders a resolved address list in place so that an IPv6 address comes first and an IPv4
 * address second, unless the config switch reports mode one; all other addresses keep their
 * relative order. For example, [v4a, v6a, v4b] becomes [v6a, v4a, v4b], and [v6a, v6b, v4a]
 * becomes [v6a, v4a, v6b].
 */
package com.network

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import app.log.LogsManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

object IpSorter {

    private const val IP_SORT_ORDER = "40061"

    private fun moveV4ToSecond(ipList: MutableList<InetAddress>) {
        // The list must be non-empty, because first() throws on an empty list.
        if (ipList.first() is Inet4Address) {
            LogsManager.debug("IPSort", "first is v4 address")
            return
        }
        val v4Address = ipList.find { it is Inet4Address }
        if (v4Address != null) {
            ipList.remove(v4Address)
            ipList.add(1, v4Address) // 将 v4Address 添加到列表的第二个位置
            LogsManager.debug("IPSort", "find V4 Address And insert to Second")
        } else {
            LogsManager.error("IPSort", "no v4 Address")
        }
    }

    private fun moveV6ToFirst(list: MutableList<InetAddress>) {
        if (list.first() is Inet6Address) {
            LogsManager.debug("IPSort", "first is v6 address")
            return
        }
        val v6Address = list.find { it is Inet6Address }
        if (v6Address != null) {
            list.remove(v6Address)
            list.add(0, v6Address) // 将 v6Address 添加到列表的开头
            LogsManager.debug("IPSort", "find v6 address")
        } else {
            LogsManager.debug("IPSort", "not find v6 address")
        }
    }

    /**
     * The v6 move has to run first so that the v4 insert at index 1 lands directly behind the IPv6
     * head.
     */
    fun sortIps(ipList: MutableList<InetAddress>) {
        if (!MonitorConfManager.isModeOne(IP_SORT_ORDER)){
            LogsManager.debug("IPSort", "need sort")
            moveV6ToFirst(ipList)
            moveV4ToSecond(ipList)
        }
    }
}
