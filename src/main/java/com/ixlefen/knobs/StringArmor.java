package com.ixlefen.knobs;

import java.nio.charset.StandardCharsets;

/**
 * 字符串解密工具类
 */
public class StringArmor {
    /**
     * {@code C++}层解密算法实现
     * @see StringArmor#decrypt(String)
     * @param encrypted - encrypted {@link String}
     * @return decrypted {@code bytes}, in UTF_8 encoding
     */
    private static native byte[] jniStringArmorDecrypt(String encrypted);
    /**
     * 解密字符串
     * @param encrypted - encrypted {@link String}
     * @return decrypted {@link String}
     */
    public static String decrypt(String encrypted) {
        // Null and empty input both return "" without entering native code.
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        byte[] bytes = jniStringArmorDecrypt(encrypted);
        // A null native result also becomes "", so callers never get null back.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    static { System.loadLibrary("knobs"); }
}
