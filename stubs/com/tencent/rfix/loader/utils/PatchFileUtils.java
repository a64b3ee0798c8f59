package com.tencent.rfix.loader.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the hot-fix loader's file helpers (outside SDK, not served): the debug settings
 * file in the app's patch folder (files/rfix), and a close that ignores errors.
 */
public final class PatchFileUtils {
    private PatchFileUtils() {
    }

    public static File getPatchDebugPropFile(Context context) {
        File dir = new File(context.getFilesDir(), "rfix");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, "debug.properties");
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing to do: the stream is given up either way.
        }
    }
}
