package com.tencent.falco.utils;

/** Stand-in for the live SDK's string helper (outside SDK, not served). */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
