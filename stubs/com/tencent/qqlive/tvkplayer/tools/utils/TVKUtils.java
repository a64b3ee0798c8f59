/*
 * Stand-in for the video player SDK's tools (not served by any registry; the player is a host that
 * is not rebuilt): the file id that names a URL's cached video, here the lower-case hex MD5 of the
 * URL (empty for a null or empty URL).
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TVKUtils {
    private TVKUtils() {
    }

    public static String generateFileIdByUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
