package com.qq.ac.android.util;

/**
 * Base64 as the download and rent records store their values: decodeFast reads standard Base64,
 * skipping line breaks and any other character outside the alphabet.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decodeFast(String s) {
        if (s == null || s.isEmpty()) {
            return new byte[0];
        }
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
