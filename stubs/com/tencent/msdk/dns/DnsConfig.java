/*
 * Builds settings that MSDKDnsResolver.init keeps. Both domain lists start empty, each domain
 * array given is copied, and build passes the builder's values on once.
 */
package com.tencent.msdk.dns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the HTTP DNS SDK's settings (outside SDK, not served): the account, the domains to
 * look up ahead and to protect, the log level and the time-out.
 */
public final class DnsConfig {
    final int logLevel;
    final String dnsId;
    final String dnsKey;
    final List<String> preLookupDomains;
    final List<String> protectedDomains;
    final int timeoutMills;

    private DnsConfig(Builder b) {
        logLevel = b.logLevel;
        dnsId = b.dnsId;
        dnsKey = b.dnsKey;
        preLookupDomains = b.preLookupDomains;
        protectedDomains = b.protectedDomains;
        timeoutMills = b.timeoutMills;
    }

    public static final class Builder {
        private int logLevel;
        private String dnsId;
        private String dnsKey;
        private List<String> preLookupDomains = Collections.emptyList();
        private List<String> protectedDomains = Collections.emptyList();
        private int timeoutMills;

        public Builder logLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder dnsId(String id) {
            dnsId = id;
            return this;
        }

        public Builder dnsKey(String key) {
            dnsKey = key;
            return this;
        }

        public Builder preLookupDomains(String... domains) {
            preLookupDomains = Arrays.asList(domains.clone());
            return this;
        }

        public Builder protectedDomains(String... domains) {
            protectedDomains = Arrays.asList(domains.clone());
            return this;
        }

        public Builder timeoutMills(int millis) {
            timeoutMills = millis;
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(this);
        }
    }
}
