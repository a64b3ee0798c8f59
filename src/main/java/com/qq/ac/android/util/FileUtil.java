package com.qq.ac.android.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File helpers of the local reading pages.
 */
public class FileUtil {
    /**
     * Sorts the files in place by name, so the pictures of a folder come in the order of their file
     * names. A null array (a folder that could not be listed) is left as it is.
     */
    public static void sortFile(File[] files) {
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
    }
}
