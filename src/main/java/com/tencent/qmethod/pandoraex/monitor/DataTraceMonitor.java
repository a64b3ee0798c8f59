/*
 * Wraps Cipher.doFinal so that, while data tracing is enabled, each output's MD5 hex is mapped to
 * the input that produced it. getSourceData then walks these links backward, and all callers share
 * one static concurrent map.
 */
package com.tencent.qmethod.pandoraex.monitor;

import com.tencent.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class DataTraceMonitor {
    /**
     * A later record for the same output bytes overwrites the earlier input.
     */
    private static ConcurrentHashMap<String, byte[]> sourceTrace = new ConcurrentHashMap<>();

    public static byte[] cipherDoFinal(Cipher cipher, byte[] input) throws IllegalBlockSizeException, BadPaddingException {
        // The cipher runs first, so a failure throws before anything is recorded.
        byte[] result = cipher.doFinal(input);
        if (NetworkCaptureHelper.isEnableDataTrace()) {
            record(result, input);
        }
        return result;
    }

    public static String getMD5(byte[] data){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(data);
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two lowercase hex digits, giving a 32-character key.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 algorithm is not available", e);
        }
    }

    // Follows the recorded output-to-input chain back to the earliest known input.
    public static byte[] getSourceData(byte[] data){
        // Stays null when the first lookup misses, so untraced data yields null rather than
        // itself.
        byte[] result = null;
        Set<String> visited = new HashSet<>();
        while (data != null){
            String key = getMD5(data);
            // Stop on cycles, e.g. data that was encrypted and then decrypted again
            if (!visited.add(key)) {
                break;
            }
            // With A to B and B to C recorded, starting from C finds B, then A; the next lookup
            // misses and A is returned.
            data = sourceTrace.get(key);
            if(data != null){
                result = data;
            }
        }
        return result;
    }


    public static void record(byte[] result, byte[] input){
        sourceTrace.put(getMD5(result), input);
    }
}
