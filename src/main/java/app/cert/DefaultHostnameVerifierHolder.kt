package app.cert

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

/**
 * The platform's default host name check, which TrustedHostnameVerifier falls back to.
 */
object DefaultHostnameVerifierHolder {
    val defaultVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
