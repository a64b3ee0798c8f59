/*
 * Provides lowercase hex encoding of byte arrays, parsing of a colon-separated MAC string into six
 * bytes, and boolean to "1"/"0" conversion.
 */
package com.tencent.qmethod.pandoraex.utils;

import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.core.PLog;

/**
 * 一些字符串处理工具
 */
public class StringUtils {

    private static final char[] HEX_DIGITS_LOWER =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 将字节数组转换为小写Hex字符串
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int size = bytes.length;
        if (size == 0) {
            return "";
        }
        char[] result = new char[size << 1];
        int rightIdx = 0;
        // Each byte widens to a sign-extended int; masking with 0xf keeps only the wanted nibble,
        // so -1 gives "ff".
        for (int i : bytes) {
            result[rightIdx++] = HEX_DIGITS_LOWER[i >> 4 & 0xf];
            result[rightIdx++] = HEX_DIGITS_LOWER[i & 0xf];
        }
        return new String(result);
    }

    public static byte[] convertMacStringToHex(String macString) {
        byte[] macAddress = new byte[6];
        try {
            // Null or empty input falls back to a fixed default string so parsing always has
            // twelve hex digits to read.
            macString = TextUtils.isEmpty(macString) ? "02:00:00:00:00:00" : macString;
            macString = macString.replaceAll(":", "");
            for (int i = 0; i < 6; i++) {
                // Each pair of hex digits becomes one byte, e.g. "0a" -> 10; byteValue wraps
                // values above 0x7f to negatives.
                macAddress[i] = Integer.valueOf(macString.substring(i * 2, 2 * i + 2), 16).byteValue();
            }
        } catch (Exception e) {
            // On short or non-hex input, bytes parsed before the failure are kept and the rest
            // stay 0.
            PLog.e("Utils", "convertMacStringToHex error:", e);
        }
        return macAddress;
    }

    /**
     * boolean转String（"1"/"0"）
     */
    public static String booleanToString(boolean bool) {
        return bool ? "1" : "0";
    }
}
