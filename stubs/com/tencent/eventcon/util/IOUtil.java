package com.tencent.eventcon.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Part of the event-collection SDK kept in part in the tree (outside code, not served): closes a
 * stream, ignoring null and failures.
 */
public final class IOUtil {
    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is being dropped
        }
    }
}
