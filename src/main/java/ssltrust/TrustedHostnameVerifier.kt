/*
 * Verifies hostnames with the platform default verifier, but first runs SslTrustChecker on the
 * peer certificates of the four listed hosts.
 */
package ssltrust

import app.cert.DefaultHostnameVerifierHolder
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class TrustedHostnameVerifier : HostnameVerifier {

    private val trustedHosts = listOf("images.example", "cdn.example", "api.example", "mobile.example")

    override fun verify(hostname: String, session: SSLSession): Boolean {
        if (hostname in trustedHosts) {
            try {
                val certs = session.peerCertificates
                SslTrustChecker.checkSslTrusted(hostname, certs.toList())
            } catch (e: IllegalArgumentException) {
                return false
            } catch (e: Exception) {
                return DefaultHostnameVerifierHolder.defaultVerifier.verify(hostname, session)
            }
        }
        return DefaultHostnameVerifierHolder.defaultVerifier.verify(hostname, session)
    }
}
