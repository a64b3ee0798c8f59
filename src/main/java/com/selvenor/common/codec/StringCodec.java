package com.selvenor.common.codec;

import android.util.Base64;

/**
 * Turns bytes into a string that a preference can hold, and back (Base64). The flag of encode
 * leaves out line breaks; decode reads either form and gives null for text that is not Base64.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String encode(byte[] data, boolean noWrap) {
        return Base64.encodeToString(data, noWrap ? Base64.NO_WRAP : Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
