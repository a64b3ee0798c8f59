package com.tencent.qmethod.pandoraex.monitor;

import okhttp3.OkHttpClient;

/**
 * Privacy monitor for OkHttp clients: builds the client as given.
 */
public class NetOkHttpMonitor {

    public static OkHttpClient inspectOkHttp(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
