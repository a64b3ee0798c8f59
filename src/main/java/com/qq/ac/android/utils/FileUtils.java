/*
 * Works on files and directories through java.io.File and streams. deletePath picks
 * deleteDirectory or deleteFile, while deleteDirectory and clearDirectory call each other to empty
 * a tree before deleting it. getFileSize and getDirectorySize walk a tree the same way. The
 * writers create missing parent folders first and open their streams with try-with-resources, so
 * these close on every path. copyStreamToFile also closes the stream it is given.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.qq.ac.android.FrameworkApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files and directories: create, delete, measure, copy, zip, and read or write bytes, text,
 * bitmaps and serialized objects. Failures are logged and answered with false, null or 0.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        // Passing null does nothing.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing more to do with a stream that failed to close.
        }
    }

    /** Creates the directory and its parents; true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // A folder that already exists counts as success, because mkdirs reports false when
        // nothing was created. A regular file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Only regular files: a directory or a missing path gives false.
        return file != null && file.isFile() && file.delete();
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDirectory(String path) {
        return path != null && deleteDirectory(new File(path));
    }

    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // File.delete removes only empty directories, so the contents must go first. A child that
        // fails to delete makes this return false.
        clearDirectory(dir);
        return dir.delete();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deletePath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() ? deleteDirectory(file) : deleteFile(file);
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static void clearDirectory(String path) {
        if (path != null) {
            clearDirectory(new File(path));
        }
    }

    public static void clearDirectory(File dir) {
        // listFiles gives null for a non-directory or on an I/O error, and that case is left
        // alone.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Recurses through deleteDirectory, which clears the subfolder first. Results of
            // individual deletes are not checked.
            if (child.isDirectory()) {
                deleteDirectory(child);
            } else {
                child.delete();
            }
        }
    }

    /** Whether the path lies in this app's own storage (its data folder, or Android/data/<package>/ outside). */
    public static boolean isPrivatePath(String path) {
        if (path == null) {
            return false;
        }
        Context context = FrameworkApplication.getInstance();
        String data = context.getApplicationInfo().dataDir;
        String external = "/Android/data/" + context.getPackageName() + "/";
        // With a dataDir of /data/user/0/pkg, a path must start with /data/user/0/pkg/, so dataDir
        // itself does not match. The external part may occur anywhere in the path.
        return path.startsWith(data + "/") || path.contains(external);
    }

    /** The size in bytes of a file, or of all the files under a directory. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.isDirectory() ? getDirectorySize(file) : file.length();
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    public static long getDirectorySize(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            // Called with a file instead of a folder, this gives that file's length.
            return dir != null && dir.isFile() ? dir.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getDirectorySize(child) : child.length();
        }
        return size;
    }

    public static long getDirectorySize(String path) {
        return path == null ? 0 : getDirectorySize(new File(path));
    }

    public static boolean renameFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.exists()) {
            // The target is removed first, so an existing file there is replaced. The result of
            // that delete is not checked.
            to.delete();
        }
        return from.renameTo(to);
    }

    /** Copies the stream into the file and closes the stream; true when all was written. */
    public static boolean copyStreamToFile(InputStream in, File file) {
        if (in == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            android.util.Log.w(TAG, "copyStreamToFile " + file, e);
            return false;
        } finally {
            // The method owns the stream once it is called, and closes it on success and on
            // failure alike.
            closeQuietly(in);
        }
    }

    /** Writes the bytes to dir/name + suffix and gives the file's path, or null. */
    public static String saveBytesToFile(byte[] bytes, String dir, String name, String suffix) {
        // The folder must exist or be creatable. An existing file of the same name is overwritten.
        if (bytes == null || dir == null || name == null || !createDirectory(dir)) {
            return null;
        }
        // A null suffix adds nothing. For example, dir "/x", name "a" and suffix ".png" give
        // /x/a.png.
        File file = new File(dir, name + (suffix == null ? "" : suffix));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            android.util.Log.w(TAG, "saveBytesToFile " + file, e);
            return null;
        }
    }

    /** Writes the image bytes to dir/name.png and gives the file's path, or null. */
    public static String saveBytesAsPng(byte[] bytes, String dir, String name) {
        return saveBytesToFile(bytes, dir, name, ".png");
    }

    /** The image saved as dir/name.png by saveBytesAsPng, or null. */
    public static Bitmap loadBitmap(String dir, String name) {
        if (dir == null || name == null) {
            return null;
        }
        File file = new File(dir, name + ".png");
        // decodeFile can still give null when the bytes are not an image.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Saves the bitmap as a PNG at the path; true when it was written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality 100 is ignored. The result is compress's own success
            // flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            android.util.Log.w(TAG, "saveBitmap " + path, e);
            return false;
        }
    }

    /** Tells the media scanner about a new file so galleries show it. */
    @SuppressWarnings("deprecation")
    public static void scanMediaFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static boolean writeObjectToFile(Object obj, String path) {
        if (path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // An object that is not serializable fails with an IOException here and gives false.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(obj);
            return true;
        } catch (IOException e) {
            android.util.Log.w(TAG, "writeObjectToFile " + path, e);
            return false;
        }
    }

    public static Object readObjectFromFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            android.util.Log.w(TAG, "readObjectFromFile " + path, e);
            return null;
        }
    }

    public static boolean writeTextToFile(String path, String text) {
        if (path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileWriter writer = new FileWriter(path)) {
            // Null text leaves an empty file. FileWriter encodes with the platform's default
            // charset.
            writer.write(text == null ? "" : text);
            return true;
        } catch (IOException e) {
            android.util.Log.w(TAG, "writeTextToFile " + path, e);
            return false;
        }
    }

    public static String readFirstLine(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // An empty file gives null here too.
            return reader.readLine();
        } catch (IOException e) {
            android.util.Log.w(TAG, "readFirstLine " + path, e);
            return null;
        }
    }

    /** Zips the files that exist into zipPath; gives zipPath, or null when it failed. */
    public static String zipFiles(List<String> paths, String zipPath) {
        if (paths == null || zipPath == null) {
            return null;
        }
        File parent = new File(zipPath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            Set<String> names = new HashSet<>();
            for (String path : paths) {
                File file = path == null ? null : new File(path);
                // Null, missing paths and directories are skipped without failing the archive.
                if (file == null || !file.isFile()) {
                    continue;
                }
                String name = file.getName();
                // Entry names must be unique, so repeats get a counter prefix. Three files named
                // a.txt become a.txt, 1_a.txt and 2_a.txt, and the loop counts on if such a name
                // is already taken.
                for (int i = 1; !names.add(name); i++) {
                    name = i + "_" + file.getName();
                }
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            // Returned even when no file was added, leaving an empty archive.
            return zipPath;
        } catch (IOException e) {
            android.util.Log.w(TAG, "zipFiles " + zipPath, e);
            return null;
        }
    }
}
