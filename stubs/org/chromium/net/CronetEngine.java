package org.chromium.net;

import android.content.Context;

/**
 * Stand-in for the Chromium network engine (outside code, not served). No engine runs here: the
 * builder keeps the settings it is given and builds an engine that holds them; the engine has no
 * version, so its version string is empty.
 */
public class CronetEngine {
    private final boolean http2Enabled;
    private final boolean quicEnabled;

    CronetEngine(Builder builder) {
        this.http2Enabled = builder.http2Enabled;
        this.quicEnabled = builder.quicEnabled;
    }

    public String getVersionString() {
        return "";
    }

    public static class Builder {
        public static final int HTTP_CACHE_DISABLED = 0;

        private final Context context;
        private int httpCacheMode = HTTP_CACHE_DISABLED;
        private long httpCacheMaxSize;
        private boolean http2Enabled;
        private boolean quicEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            this.httpCacheMode = cacheMode;
            this.httpCacheMaxSize = maxSize;
            return this;
        }

        public Builder enableHttp2(boolean value) {
            this.http2Enabled = value;
            return this;
        }

        public Builder enableQuic(boolean value) {
            this.quicEnabled = value;
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public CronetEngine build() {
            return new CronetEngine(this);
        }
    }
}
