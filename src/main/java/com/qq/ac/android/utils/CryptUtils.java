/*
 * Adds and strips a 16-byte random prefix on byte arrays. The string forms chain UTF-8 encoding,
 * the prefix and Base642 on the way out, and Base642, the strip and UTF-8 decoding on the way
 * back, so decrypt(String) reverses output made by encrypt(String). It also computes SHA-512 and
 * SHA-1 digests as lowercase hex and declares methods backed by the cryptutils native library.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Random;

public class CryptUtils {

    private static final String TAG = "CryptUtils";
    /**
     * Length of the random prefix; decrypt relies on it to know how many leading bytes to drop.
     */
    public static final int CONFUSE_DATA_SIZE = 16;

    static {
        // Runs once, on first use of the class, so every native method below is bound before it
        // can be called; a missing library surfaces as UnsatisfiedLinkError.
        System.loadLibrary("cryptutils");
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        nativeInitContext(context);
    }

    /**
     * 在数据前加上 16 字节随机混淆数据
     */
    public static byte[] encrypt(byte[] data) {
        // data must not be null; the result is always 16 bytes longer, e.g. 5 input bytes give a
        // 21-byte array with the input at indexes 16 to 20.
        byte[] fakeData = new byte[CONFUSE_DATA_SIZE + data.length];
        Random rd = new Random(System.currentTimeMillis());
        // The literal 16 equals CONFUSE_DATA_SIZE and must change with it; nextInt(255) yields 0
        // to 254, cast to a byte.
        for(int i = 0; i < 16; i++ ) {
            fakeData[i] = (byte) rd.nextInt(255);
        }
        System.arraycopy(data, 0, fakeData, CONFUSE_DATA_SIZE, data.length);
        return fakeData;
    }

    /**
     * 去掉数据前 16 字节混淆数据
     */
    public static byte[] decrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        // Needs at least 16 bytes, since a shorter array gives a negative length here and throws;
        // exactly 16 yields an empty array.
        byte[] newData = new byte[data.length - CONFUSE_DATA_SIZE];
        System.arraycopy(data, CONFUSE_DATA_SIZE, newData, 0, data.length - CONFUSE_DATA_SIZE);
        return newData;
    }

    public static String encrypt(String data) {
        if (data == null) {
            return null;
        }
        return Base642.encodeToString(encrypt(fromString(data)), false);
    }

    private static byte[] fromString(String msg) {
        if (msg == null) {
            return null;
        }
        try {
            return msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return msg.getBytes();
        }
    }

    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        // A decode failure or a decoded length under 16 is caught and returns null; exactly 16
        // decoded bytes also give null, through toString.
        try {
            return toString(decrypt(Base642.decode(data)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSha512(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            // Uses the platform default charset, unlike sha1Encode, which asks for UTF-8; 64
            // digest bytes become 128 hex chars.
            messageDigest.update(input.getBytes());
            byte[] digests = messageDigest.digest();
            result = toHexString(digests);
        } catch (Exception e) {
            // 计算失败时返回空字符串
        }
        return result;
    }

    public static String sha1Encode(String src) {
        MessageDigest sh = null;
        try {
            sh = MessageDigest.getInstance("SHA-1");
        } catch (Exception e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        byte[] datas = null;
        try {
            // A null src throws inside this try and comes out as the same RuntimeException as a
            // missing algorithm.
            datas = sh.digest(src.getBytes("UTF-8"));
        } catch (Exception e1) {
            throw new RuntimeException("NoSuchAlgorithmException", e1);
        }

        StringBuilder sb = new StringBuilder(datas.length * 2);
        for (byte data : datas) {
            // Masks to 0 to 255 and pads values under 16, so each byte gives exactly two chars
            // (0x0a gives "0a") and the result is 40 chars.
            int v = data & 0xFF;
            if (v < 16)
                sb.append("0");
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    private static final char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static String toHexString(byte[] digests) {
        StringBuilder stringbuilder = new StringBuilder(2 * digests.length);
        for (byte b : digests) {
            // Masking before the shift keeps sign extension out: byte 0xF3 (-13) gives index 15
            // then 3, so "f3".
            stringbuilder.append(hexChar[(b & 0xf0) >>> 4]);
            stringbuilder.append(hexChar[b & 0xf]);
        }
        return stringbuilder.toString();
    }

    public static final String toString(byte[] bytes) {
        // An empty array gives null, not an empty string.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * Implemented in the cryptutils library; encodeHttpRespone is the only instance method, so it
     * needs a CryptUtils object, and nativeInitContext is reached only through init.
     */
    @Nullable
    public static native Object aVDriurLCKPraYYf(Object obj);
    public static native String decryptString(String data);
    public static native String encryptString(String data);
    public native String encodeHttpRespone(byte[] data, int length);
    public static native String getKeyString();
    public static native byte[] gudKsDdgRDftyhRz(byte[] data);
    public static native boolean jh0u7tfol4ptyl(Context context);
    private static native void nativeInitContext(Context context);
    public static native byte[] qPHxevpnaUN3zpT4(byte[] data);
    public static native String rzuo61gly8k10wgz8lwf(Context context);
    @NonNull
    public static native String xKo7RJ1C12wfeqkl(@NonNull String s);
}
