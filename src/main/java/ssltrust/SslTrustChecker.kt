/*
 * Runs two checks on a server certificate chain and reports each failure through a shared
 * SslReportDeduplicator. The chain must have at least three certificates, and the last
 * certificate's subject name must contain "Root CA". checkSslTrusted always runs the root-name
 * check after the length check, so one chain can be reported twice.
 */
package ssltrust

import app.log.LogsManager
import com.qq.ac.android.utils.LogUtil
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import sslcheck.SslReportDeduplicator

object SslTrustChecker {

    private var certificateChecker = SslReportDeduplicator()
    private var trustedChain = false

    private fun isChainLongEnough(list: List<Certificate>?): Boolean {
        if (list == null) {
            return false
        }
        // While trustedChain is false, a chain passes only with 3 or more certificates, so a
        // 2-certificate chain is logged and reported.
        return if (trustedChain) {
            true
        } else {
            list.size >= 3
        }
    }

    @Throws(IllegalArgumentException::class)
    fun checkSslTrusted(hostname: String, list: List<Certificate>?) {
        if (!isChainLongEnough(list)) {
            LogsManager.debug("SSLCheckTrust", "checkSSLTrusted fail size ${list?.size}")
            certificateChecker.checkAndReport(hostname, list)
        }
        checkRootName(hostname, list)
    }

    private fun checkRootName(hostname: String, list: List<Certificate>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        try {
            val rootCN = getRootName(list)
            if (!rootCN.contains("Root CA")) {
                LogUtil.debug("SSLCheckTrust", "checkRootCN fail rootCN $rootCN")
                certificateChecker.checkAndReport(hostname, list)
            }
        } catch (e: Exception) {
            // Exceptions thrown while reading the root name are only logged and never reach the
            // caller.
            LogUtil.debug("SSLCheckTrust", "checkRootCN crash ${e.message}")
        }
    }

    fun getRootName(list: List<Certificate>?): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        // The last certificate in the list is taken as the root.
        val certificate = list[list.size - 1]
        return if (certificate is X509Certificate) {
            certificate.subjectDN.name
        } else {
            ""
        }
    }

}
