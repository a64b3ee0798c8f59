package com.tencent.falco.utils;

/** Stand-in for the live SDK's hex helper (outside SDK, not served): bytes as lower-case hex. */
public class HexUtil {
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
