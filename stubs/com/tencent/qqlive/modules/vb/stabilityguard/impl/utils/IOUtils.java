/*
 * Stand-in for the stability guard's file helpers (not served by any registry): quiet close,
 * GZIP, recursive delete, parent folders, file locks, and whole-file text reads and writes.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] compressGZIP(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return data;
        }
        return out.toByteArray();
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void ensureParentFolderCreated(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Waits until this process holds the file's lock; null when the file cannot be locked. */
    public static FileLock lockFile(File file) {
        try {
            ensureParentFolderCreated(file.getAbsolutePath());
            return new RandomAccessFile(file, "rw").getChannel().lock();
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's lock if no other process holds it, else null. */
    public static FileLock tryLockFile(File file) {
        try {
            ensureParentFolderCreated(file.getAbsolutePath());
            return new RandomAccessFile(file, "rw").getChannel().tryLock();
        } catch (IOException e) {
            return null;
        }
    }

    public static void unlock(FileLock lock) {
        if (lock != null) {
            try {
                lock.release();
                lock.channel().close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFilesAsString(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeStringToFile(String path, String text, boolean append) {
        return writeStringToFile(new File(path), text, append);
    }

    public static boolean writeStringToFile(File file, String text, boolean append) {
        ensureParentFolderCreated(file.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
