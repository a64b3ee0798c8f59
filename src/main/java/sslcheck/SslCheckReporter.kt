/*
 * Builds one JSON record of a server's certificate chain and sends it through the telemetry log.
 * The record holds the chain length, the hostname, each X.509 subject name, an error code and the
 * user's login type.
 */
package sslcheck

import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.opentelemetry.log.AcTelemetryLog
import com.qq.ac.android.utils.LogUtil
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import org.json.JSONObject

/**
 * 上报证书链到观测平台
 */
object SslCheckReporter {
    fun reportSslCheck(hostname: String, list: List<Certificate>?) {
        if (list.isNullOrEmpty()) return
        // Example: a chain of 2 certificates is reported as 10001, and a chain of 3 or more as
        // 10002; a null or empty list has already returned.
        val errCode = if (list.size < 3) "10001" else "10002"
        val composeInfo = JSONObject().apply {
            put("type", "SSLCheck")
            put("size", list.size)
            put("hostname", hostname)
            // Keys run cn0, cn1 and on by chain position, so a certificate that is not X.509
            // leaves a gap in the numbering.
            list.forEachIndexed { index, certificate ->
                if (certificate is X509Certificate) {
                    put("cn$index", certificate.subjectDN.name)
                }
            }
            put("errCode", errCode)
            put("loginState", LoginManager.getCurrentLoginType().name)
        }

        AcTelemetryLog.SSLCheck.report(composeInfo)
        LogUtil.debug("SSLCheckTrust", "reportToGalileo size ${list.size}")
    }
}
