/*
 * Sends each hostname's certificate chain to both the beacon event and the telemetry reporter at
 * most once per instance, remembering reported hosts in memory. checkAndReport is synchronized, so
 * two calls for the same host cannot both pass the check before the host is recorded.
 */
package sslcheck

import app.log.LogsManager
import ssltrust.SslTrustChecker
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.LogUtil
import java.security.cert.Certificate

/**
 * 证书链信息上报，要避免重复上报
 */
class SslReportDeduplicator {
    private val tag = "SSLCheckTrust-SSLCheckReport"

    /**
     * Grows by one entry per new host and is never cleared here, so a host is reported again only
     * through a new instance.
     */
    private var reportedHosts = mutableSetOf<String>()

    private fun isReported(hostname: String): Boolean {
        // Matches hostnames by exact equality.
        return reportedHosts.find { it == hostname }?.isNotEmpty() ?: false
    }

    /**
     * 同一 hostname 只上报一次
     */
    @Synchronized
    fun checkAndReport(hostname: String, list: List<Certificate>?) {
        // A null or empty chain returns early and leaves the host unrecorded, so a later call with
        // a chain can still report it.
        if (list.isNullOrEmpty()) {
            return
        }
        if (isReported(hostname)) {
            LogUtil.debug(tag, "checkHaveReport hostname $hostname true")
            return
        } else {
            LogsManager.debug(tag, "hostname $hostname report")
            val size = list.size
            sendCertificateBeacon(list, size)
            //上报 证书链信息
            SslCheckReporter.reportSslCheck(hostname, list)
            // The host is recorded only after both reports return, so an exception in either one
            // leaves it unrecorded and a later call tries again.
            reportedHosts.add(hostname)
        }
    }

    private fun sendCertificateBeacon(list: List<Certificate>, size: Int) {
        val params = HashMap<String, String>()
        params["certificate_name"] = SslTrustChecker.getRootName(list)
        params["size"] = size.toString()
        ComicBeaconConfig.onUserAction("DevHttpsCertificateInfo", params)
    }
}
