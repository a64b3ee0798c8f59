/*
 * Hides OkHttp's platform-specific certificate chain cleaner behind an abstract class. create asks
 * the current Platform for a cleaner built from the trust manager and returns a wrapper that
 * forwards each call to it.
 */
package app.cert

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

/**
 * 证书链清理器，由平台根据 X509TrustManager 创建。
 */
abstract class CertificateCleaner {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanCertificateChain(
        chain: List<Certificate>,
        hostname: String,
    ): List<Certificate>

    companion object {
        fun create(trustManager: X509TrustManager): CertificateCleaner {
            // The platform cleaner is built once per create call and then captured, so every later
            // cleanCertificateChain call on the returned object reuses it.
            val cleaner = Platform.get().buildCertificateChainCleaner(trustManager)
            return object : CertificateCleaner() {
                override fun cleanCertificateChain(chain: List<Certificate>, hostname: String): List<Certificate> =
                    cleaner.clean(chain, hostname)
            }
        }
    }
}
