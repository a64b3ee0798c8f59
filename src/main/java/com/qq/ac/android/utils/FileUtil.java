package com.qq.ac.android.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers under the names their callers use; the work is FileUtils'. deleteFile takes a file
 * or a whole directory.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean ensureDirectory(String path) {
        return FileUtils.createDirectory(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deletePath(path);
    }

    public static boolean deleteFolder(String path) {
        return FileUtils.deleteDirectory(path);
    }

    public static boolean deleteDirectory(String path) {
        return FileUtils.deleteDirectory(path);
    }

    public static long getFileSize(File file) {
        return FileUtils.getFileSize(file);
    }

    /** Writes the bytes to dir/name and gives the file's path, or null. */
    public static String writeFile(byte[] bytes, String dir, String name) {
        return FileUtils.saveBytesToFile(bytes, dir, name, "");
    }

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String readText(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String getContentFromFile(String path) {
        return readText(path);
    }

    /** Writes the text to path, replacing what was there; false when it can't. */
    public static boolean putContentToFile(String path, String content) {
        return FileUtils.writeTextToFile(path, content);
    }
}
