/*
 * Exposes two fixed setting-key strings as one public array.
 */
package app.httpdns;

public final class HttpDnsKeys
{
    public static final String[] KEYS = {
                    "httpdns.run",
                    "httpdns.host",
                    };
}
