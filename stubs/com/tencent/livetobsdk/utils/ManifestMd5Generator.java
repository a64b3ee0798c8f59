package com.tencent.livetobsdk.utils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the app-store download SDK's manifest digest (no registry serves the SDK): the
 * lower-case hex MD5 of the AndroidManifest.xml entry of the APK at the given path, or "" when the
 * file or the entry cannot be read.
 */
public final class ManifestMd5Generator {
    private ManifestMd5Generator() {
    }

    public static String getMd5(String apkPath) {
        if (apkPath == null) {
            return "";
        }
        try (ZipFile zip = new ZipFile(apkPath)) {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                return "";
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    md5.update(buf, 0, n);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
