package com.tencent.falco.utils;

/**
 * Stand-in for the live SDK's preload switch (outside SDK, not served): no local stream preload
 * server runs here, so streams are never preloaded through one.
 */
public final class PreloadUtil {
    private PreloadUtil() {
    }

    public static boolean isUseLocalServerPreload() {
        return false;
    }
}
