/*
 * Finds the trusted CA that signed a certificate by indexing CA certificates by their subject
 * name. findIssuer looks up the candidates whose subject matches the certificate's issuer name,
 * then keeps the first one whose public key verifies the certificate's signature.
 */
package app.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

internal class TrustRootIndex(
    vararg caCerts: X509Certificate,
) : TrustRootFinder {
    /**
     * Several CAs can share one subject name, so each name maps to a set; LinkedHashSet keeps
     * input order and drops duplicate certificates.
     */
    private val trustedIssuers =
        mutableMapOf<X500Principal, MutableSet<X509Certificate>>().apply {
            for (cert in caCerts) {
                val subject = cert.subjectX500Principal
                getOrPut(subject) { LinkedHashSet() }.add(cert)
            }
        }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        // No CA stored under the issuer name, or no candidate that verifies, gives null.
        return trustedIssuers[issuer]?.firstOrNull { searchAuthority ->
            try {
                // A CA whose key fails to verify the signature is not the issuer.
                cert.verify(searchAuthority.publicKey)
                return@firstOrNull true
            } catch (e: Exception) {
                return@firstOrNull false
            }
        }
    }

    /**
     * Two indexes are equal when they map the same subject names to the same certificate sets.
     */
    override fun equals(other: Any?): Boolean {
        return other === this ||
            other is TrustRootIndex &&
            other.trustedIssuers == trustedIssuers
    }

    override fun hashCode(): Int = trustedIssuers.hashCode()
}
