package app.cert

import java.security.cert.X509Certificate

/**
 * Finds the trusted CA certificate that issued a certificate, as TrustRootIndex does.
 */
internal interface TrustRootFinder {
    /** Returns the trusted CA that signed [cert], or null if none did. */
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
