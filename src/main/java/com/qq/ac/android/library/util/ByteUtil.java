package com.qq.ac.android.library.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers for server answers and cached data.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** The bytes read as UTF-8 text. */
    public static String toString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
