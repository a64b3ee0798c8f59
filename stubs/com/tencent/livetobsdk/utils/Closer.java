package com.tencent.livetobsdk.utils;

import java.io.Closeable;

/**
 * Stand-in for the app-store download SDK's quiet close (no registry serves the SDK): closes a
 * stream, ignoring null and errors.
 */
public final class Closer {
    private Closer() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
