package com.qq.ac.android.utils;

/**
 * MD5 as 32 lower-case hex digits, under the names its callers use; the work is Md5Utils'.
 */
public final class Md5Utils2 {

    private Md5Utils2() {
    }

    public static String hashString(String text) {
        return Md5Utils.md5(text);
    }

    public static String getMD5(String text) {
        return Md5Utils.md5(text);
    }

    public static String md5(String text) {
        return Md5Utils.md5(text);
    }

    public static String hashBytes(byte[] bytes) {
        return Md5Utils.md5(bytes);
    }

    /** The file's MD5, or null when it can't be read. */
    public static String hashFile(String path) {
        return Md5Utils.getFileMd5(path);
    }
}
