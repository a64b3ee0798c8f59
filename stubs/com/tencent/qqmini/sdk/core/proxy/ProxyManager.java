package com.tencent.qqmini.sdk.core.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mini-program SDK's proxy registry (outside SDK, not served; the mini-program
 * engine is not rebuilt): the host's proxies by type. This host registers none, so get gives null.
 */
public final class ProxyManager {
    private static final Map<Class<?>, Object> PROXIES = new HashMap<>();

    private ProxyManager() {
    }

    public static synchronized <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }
}
