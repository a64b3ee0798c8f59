// Stand-in for the QUIC transport SDK's connection settings (the SDK, a native QUIC engine, is not
// served): holds the values the project's builders set.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetConfig {
    public int congestionType;
    public int connectTimeoutMillis;
    public int idleTimeoutMillis;
    public int totalTimeoutMillis;
    public int quicVersion;

    public static class Builder {
        private final TnetConfig config = new TnetConfig();

        public Builder setCongestionType(int value) { config.congestionType = value; return this; }

        public Builder setConnectTimeoutMillis(int value) { config.connectTimeoutMillis = value; return this; }

        public Builder setIdleTimeoutMillis(int value) { config.idleTimeoutMillis = value; return this; }

        public Builder setTotalTimeoutMillis(int value) { config.totalTimeoutMillis = value; return this; }

        public Builder setQuicVersion(int value) { config.quicVersion = value; return this; }

        public TnetConfig build() { return config; }
    }
}
