/*
 * Holds process-wide network settings in static fields: error handlers looked up by error code,
 * and a retry count of 2.
 */
package com.qq.ac.android.network;

import java.util.HashMap;

public final class RetrofitConfig {

    public static final RetrofitConfig INSTANCE = new RetrofitConfig();
    // Error handlers keyed by error code
    public static HashMap<Integer, RequestErrorHandler<?>> handlers = new HashMap();
    public static int retryCount = 2;

    private RetrofitConfig() {
    }

    /**
     * Registering a second handler for the same code replaces the first.
     */
    public final void registerErrorHandler(int errorCode, RequestErrorHandler<?> handler) {
        handlers.put(errorCode, handler);
    }

    /**
     * Returns null when no handler is registered for the code.
     */
    public final RequestErrorHandler<?> getErrorHandler(int errorCode) {
        return handlers.get(errorCode);
    }

    public final int getRetryCount() {
        return retryCount;
    }
}
