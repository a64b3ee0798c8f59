package com.tencent.upgrade.util;

import java.io.File;

/**
 * Stand-in for the upgrade SDK's file helper.
 */
public class FileUtils {
    public static boolean deleteFileIfExit(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
