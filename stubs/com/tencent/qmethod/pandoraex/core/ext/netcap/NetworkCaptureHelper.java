/*
 * Stand-in for the privacy-monitor SDK's network-capture helper (not served by any registry): no
 * capture rule is ever configured here, so data tracing is off, no request body is teed, and a
 * finished request is reported to nobody.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.util.List;
import java.util.Map;

public final class NetworkCaptureHelper {

    private NetworkCaptureHelper() {
    }

    public static boolean isEnableDataTrace() {
        return false;
    }

    public static boolean canParseBody(String method, String url, String contentType, long contentLength) {
        return false;
    }

    public static void onGetNetworkRequest(String scheme, String url, Map<String, List<String>> headers,
            byte[] body, long timeMillis, String source, String contentType, long contentLength) {
    }
}
