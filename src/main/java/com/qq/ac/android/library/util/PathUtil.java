package com.qq.ac.android.library.util;

import com.qq.ac.android.FrameworkApplication;

import java.io.File;

/**
 * Where the Spine animations' files (a name's .json and .atlas) are kept: the app's files
 * directory, under spine/, made on first use.
 */
public final class PathUtil {

    private PathUtil() {
    }

    public static String getSpineDir() {
        File dir = new File(FrameworkApplication.getInstance().getFilesDir(), "spine");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
