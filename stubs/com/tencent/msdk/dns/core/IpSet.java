package com.tencent.msdk.dns.core;

/**
 * Stand-in for the HTTP DNS SDK's answer (outside SDK, not served): the IPv4 and IPv6 addresses
 * found for a host; EMPTY when none were.
 */
public final class IpSet {
    public static final IpSet EMPTY = new IpSet(new String[0], new String[0]);

    public final String[] v4Ips;
    public final String[] v6Ips;

    public IpSet(String[] v4Ips, String[] v6Ips) {
        this.v4Ips = v4Ips;
        this.v6Ips = v6Ips;
    }
}
