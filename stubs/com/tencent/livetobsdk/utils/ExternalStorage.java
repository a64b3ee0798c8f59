package com.tencent.livetobsdk.utils;

import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app-store download SDK's extra SD cards (no registry serves the SDK): the
 * folders the system names in SECONDARY_STORAGE that exist, and their sizes.
 */
public final class ExternalStorage {
    private ExternalStorage() {
    }

    public static List<String> getExternalSDCardPaths() {
        List<String> paths = new ArrayList<>();
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            for (String path : secondary.split(File.pathSeparator)) {
                if (!path.isEmpty() && new File(path).isDirectory()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    public static boolean isAvailable() {
        return !getExternalSDCardPaths().isEmpty();
    }

    public static long getAvailableExternalSdCardSize() {
        long size = 0;
        for (String path : getExternalSDCardPaths()) {
            try {
                size += new StatFs(path).getAvailableBytes();
            } catch (Exception ignored) {
            }
        }
        return size;
    }

    public static long getTotalExternalSdCardSize() {
        long size = 0;
        for (String path : getExternalSDCardPaths()) {
            try {
                size += new StatFs(path).getTotalBytes();
            } catch (Exception ignored) {
            }
        }
        return size;
    }
}
