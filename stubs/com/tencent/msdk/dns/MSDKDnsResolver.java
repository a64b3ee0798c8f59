package com.tencent.msdk.dns;

import android.content.Context;

/**
 * Stand-in for the HTTP DNS SDK's resolver (outside SDK, not served): it keeps the settings it is
 * started with.
 */
public final class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();
    private volatile DnsConfig config;

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DnsConfig config) {
        this.config = config;
    }
}
