/*
 * Computes MD5 digests and renders them as 32-character hex strings, from a string's UTF-8 bytes,
 * from a byte array, or from a file's contents read in chunks. The two in-memory variants return
 * lowercase hex, while the file variant returns uppercase, so hashFile results only match the
 * others after case folding. Each method returns null instead of throwing when MD5 is unavailable
 * or the input is missing.
 */
package com.qq.ac.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyEncoder {

    /**
     * Hash a string using md5 hashing
     */

    public static String hashString(String somestring) {
        MessageDigest mes;
        try {
            mes = MessageDigest.getInstance("MD5");
            mes.reset();
            // A null input fails here in getBytes, and the NullPointerException catch below turns
            // that into a null result.
            mes.update(somestring.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException exception) {
            return null;
        } catch (UnsupportedEncodingException exception) {
            return null;
        } catch (NullPointerException exception) {
            return null;
        }
        byte[] digest = mes.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255. Single-digit values get a
            // leading zero so that every byte takes two characters, e.g. 0x0A becomes "0a" and -1
            // becomes "ff".
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & digest[i]));
            } else {
                sb.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        return sb.toString();
    }

    /**
     * Hash a byte array using md5 hashing
     *
     * @param message The bytes that need hashing
     */
    public static String hashBytes(byte[] message) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // A null array makes update throw, and the catch below turns that into a null result.
            md5.update(message);
        } catch (NoSuchAlgorithmException exception) {
            return null;
        } catch (NullPointerException exception) {
            return null;
        }
        byte[] digest = md5.digest();
        StringBuffer stringBuilder = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                stringBuilder.append("0").append(
                        Integer.toHexString(0xFF & digest[i]));
            } else {
                stringBuilder.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Hash a file using md5 hashing
     *
     * @param fileName The absolute file path of the file that needs hashing
     */
    public static String hashFile(String fileName) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(fileName));
            StringBuffer sb = new StringBuffer();
            byte[] buf = new byte[1024];

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            int numRead = 0;
            // read returns the count it actually filled, so only buf[0..numRead) is hashed; the
            // final chunk is usually shorter than 1024.
            while ((numRead = fis.read(buf)) != -1) {
                md5.update(buf, 0, numRead);
            }
            byte[] digest = md5.digest();

            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, e.g.
                // 0x0A gives "10a" and then "0a".
                sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }

            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException exception) {
            // Only a missing algorithm or a file that cannot be opened returns null; other read
            // errors propagate as IOException after the stream is closed.
            return null;
        } catch (FileNotFoundException exception) {
            return null;
        } finally {
            if (fis != null)
                fis.close();
        }
    }
}
