package com.tencent.msdk.dns;

import com.tencent.msdk.dns.core.IpSet;

/**
 * Stand-in for the HTTP DNS SDK's look-up (outside SDK, not served). The HTTP DNS server is not
 * reachable here, so every look-up finds nothing (IpSet.EMPTY) and callers fall back to the
 * system's resolver.
 */
public final class DnsService {
    private DnsService() {
    }

    public static IpSet getAddrsByName(String host) {
        return IpSet.EMPTY;
    }
}
