package com.meituan.android.walle;

/**
 * Stand-in for the Walle channel library's error (not served by Maven Central): the file holds no
 * APK Signing Block to write a channel into.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
