/*
 * Computes a file's MD5 as a hex string by streaming it through a DigestInputStream in 256 KB
 * chunks, returning "" for a null file, a missing MD5 algorithm or any read failure.
 */
package com.tencent.qmethod.pandoraex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String getFileMD5(File file) {
        if (file == null) {
            return "";
        }
        DigestInputStream dis = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(fis, md5);
            byte[] buffer = new byte[256 * 1024];
            // Each read updates the digest as a side effect, so the loop only drains the stream
            // until end of file.
            while (dis.read(buffer) > 0) {
            }
            md5 = dis.getMessageDigest();
            byte[] result = md5.digest();
            return StringUtils.bytes2HexString(result);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }
}
