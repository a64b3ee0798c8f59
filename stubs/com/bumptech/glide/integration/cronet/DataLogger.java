package com.bumptech.glide.integration.cronet;

import org.chromium.net.UrlResponseInfo;

/**
 * Stand-in for the image library's Chromium-engine integration (not served): hears each response's
 * timings.
 */
public interface DataLogger {
    void logNetworkData(UrlResponseInfo responseInfo, long requestStartTimeMs, long responseEndTimeMs,
            long loadProcessingEndTimeMs);
}
