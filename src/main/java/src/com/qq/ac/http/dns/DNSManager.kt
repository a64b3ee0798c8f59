/*
 * Wraps the MSDK HTTPDNS resolver for a fixed list of image hosts. init2 configures and starts the
 * resolver with those hosts both pre-resolved and protected, marks the manager ready, and
 * registers a receiver for connectivity changes. getAddresses answers only after init2 and only
 * for listed hosts. It returns an empty array for any other host, before init2, or when resolution
 * throws.
 */
package src.com.qq.ac.http.dns

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.DnsService
import com.tencent.msdk.dns.MSDKDnsResolver
import com.tencent.msdk.dns.core.IpSet
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import java.net.InetAddress

object DNSManager {
    private val hostDomains = listOf("img-a.cdn.example", "img-b.cdn.example")

    private val emptyAddresses = arrayOf<java.net.InetAddress>()

    private var initialized = false

    private var connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handlePair(null)
        }
    }

    @JvmStatic
    fun handlePair(pair: Pair<*, *>?){

    }

    /**
     * Returns IPv6 then IPv4 addresses when both families are present. With no IPv4 it returns
     * only the first IPv6 address, and with no IPv6 it returns every IPv4 address. An EMPTY result
     * gives the shared empty array.
     */
    private fun resolveAddresses(host: String): Array<java.net.InetAddress> {
        val hit = DnsService.getAddrsByName(host)
        if (IpSet.EMPTY == hit) return emptyAddresses

        val hasV6Ips = hit.v6Ips.isNotEmpty()
        val hasV4Ips = hit.v4Ips.isNotEmpty()
        return if (hasV6Ips and hasV4Ips) {
            val v6InetAddresses = hit.v6Ips.map { InetAddress.getByName(it) }
            val v4InetAddresses = hit.v4Ips.map { InetAddress.getByName(it) }
            (v6InetAddresses + v4InetAddresses).toTypedArray()
        } else if (hasV6Ips) {
            arrayOf(InetAddress.getByName(hit.v6Ips[0]))
        } else if (hasV4Ips) {
            hit.v4Ips.map { InetAddress.getByName(it) }.toTypedArray()
        } else {
            emptyAddresses
        }
    }

    fun getAddresses(host: String?): Array<InetAddress> {
        if (!initialized) return emptyAddresses

        return if (host == null || !hostDomains.contains(host)) emptyAddresses else try {
            resolveAddresses(host)
        } catch (e: Throwable) {
            emptyAddresses
        }
    }

    fun getHostDomains(): List<String> {
        return hostDomains
    }

    fun init2(cxt: Context) {
        val dnsConfig = DnsConfig.Builder().logLevel(6)
            //app id
            .dnsId("YOUR_DNS_ID")
            //加密key
            .dnsKey("YOUR_DNS_KEY")
            //域名预解析
            .preLookupDomains(*hostDomains.toTypedArray())
            //针对域名进行HTTPDNS请求防护
            .protectedDomains(*hostDomains.toTypedArray())
            .timeoutMills(1000).build()
        MSDKDnsResolver.getInstance().init(cxt, dnsConfig)
        // This flag is set only after the resolver's init call returns, so getAddresses keeps
        // returning the empty array if that call throws.
        initialized = true
        ReceiverMonitor.registerReceiver(cxt, connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
