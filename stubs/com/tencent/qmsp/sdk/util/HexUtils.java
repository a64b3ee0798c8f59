// Stand-in for the security SDK's hex helper (outside code, not served): two lowercase hex digits
// a byte, as the tree's other MD5 hex helpers write them.
package com.tencent.qmsp.sdk.util;

public final class HexUtils {
    private HexUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
