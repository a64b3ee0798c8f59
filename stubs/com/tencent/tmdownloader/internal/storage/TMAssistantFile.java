package com.tencent.tmdownloader.internal.storage;

import android.content.Context;

import com.tencent.tmassistantbase.util.GlobalUtil;

import java.io.File;

/**
 * Stand-in for the app-store download SDK's file locations (no registry serves the SDK): downloads
 * are saved under the app's files folder, in "tmassistant", for the context set on GlobalUtil.
 */
public final class TMAssistantFile {
    private TMAssistantFile() {
    }

    /** Null while GlobalUtil has no context. */
    public static String getSavePathRootDir() {
        Context context = GlobalUtil.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), "tmassistant").getAbsolutePath();
    }

    public static String getSaveFilePath(String fileName) {
        return getSavePathRootDir() + File.separator + fileName;
    }
}
