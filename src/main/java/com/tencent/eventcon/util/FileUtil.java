/*
 * Copies files, deletes files and directory trees, and compresses files into ZIP or GZIP output,
 * using plain stream loops. Failures surface only as printed stack traces and return values. Each
 * compressing method closes its streams in finally through IOUtil.closeQuietly. Each returns false
 * after an IOException and true once its try block completes. A private helper caches an external
 * storage path in the static SDPath field.
 */
package com.tencent.eventcon.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
  private static final String TAG = "FileUtil";
  private static String SDPath;

  /**
   * Returns null only when source is not a regular file. Otherwise it returns dest even if the
   * copy failed, because IO errors are printed and swallowed. An empty or null needChangedName
   * keeps the source name, so source a.txt with destPath /x gives /x/a.txt.
   */
  public static File copyFile(File source, String destPath, String needChangedName) {
    if (!source.isFile()) {
      return null;
    }
    String destName = needChangedName;
    if (TextUtils.isEmpty(needChangedName)) {
      destName = source.getName();
    }
    File dest = new File(destPath, destName);
    // Missing parent directories are created first so the FileOutputStream below can open the
    // target.
    if (dest.getParent() != null) {
      if (!dest.getParentFile().exists()) {
        dest.getParentFile().mkdirs();
      }
    }
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(source);
      out = new FileOutputStream(dest);
      byte[] buf = new byte[1024];
      int length;
      while ((length = in.read(buf)) > 0) {
        out.write(buf, 0, length);
      }
      out.flush();
      out.close();
      in.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Closing again in finally covers the paths where an exception skipped the explicit close
      // calls above.
      try {
        IOUtil.closeQuietly(out);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        IOUtil.closeQuietly(in);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return dest;
  }

  /**
   * File.delete cannot remove a non-empty directory, so children are deleted depth-first before
   * the directory itself. A missing path does nothing, and delete results are not checked.
   */
  public static void deleteAllFilesOfDir(File filePath) {
    if (!filePath.exists()) return;
    if (filePath.isFile()) {
      filePath.delete();
      return;
    }

    File[] files = filePath.listFiles();
    for (int i = 0; i < files.length; i++) {
      deleteAllFilesOfDir(files[i]);
    }
    filePath.delete();
  }

  /**
   * Get SDCard path, unregarded whether SDCard is exist or not
   */
  private static String getExternalStorageDirectory() {
    // A non-empty SDPath is returned as cached; null or empty triggers a fresh lookup.
    if (!TextUtils.isEmpty(SDPath)) {
      return SDPath;
    }
    try {
      File file = Environment.getExternalStorageDirectory();
      // SDPath is assigned only for a path containing emulated, preferring
      // /storage/emulated/legacy when it exists; otherwise SDPath keeps its prior value, possibly
      // null.
      if (file != null && file.getAbsolutePath().contains("emulated")) {
        File file2 = new File("/storage/emulated/legacy");
        if (file2.exists()) {
          file = file2;
        }
        SDPath = file.getAbsolutePath();
      }
    } catch (Exception e) {
      // An exception caches an empty string, which the check above treats as uncached, so the next
      // call retries.
      SDPath = "";
    }
    return SDPath;
  }

  /**
   * Despite its name, this writes a ZIP archive with one entry per existing path, named by the
   * file's base name; missing paths are skipped. Two inputs sharing a base name make putNextEntry
   * throw a ZipException, so the method returns false.
   */
  public static boolean gzipFile(List<String> sourceFiles, String gzipFile) {

    boolean bRet = false;

    FileOutputStream fileOut = null;
    ZipOutputStream zipOut = null;
    try {
      fileOut = new FileOutputStream(new File(gzipFile));
      zipOut = new ZipOutputStream(new BufferedOutputStream(fileOut));
      for (String file : sourceFiles) {
        File f = new File(file);
        if (!f.exists()) continue;
        ZipEntry entry = new ZipEntry(f.getName());
        zipOut.putNextEntry(entry);
        zipOut.setLevel(9);
        FileInputStream fin = new FileInputStream(f);
        try {
          byte[] buffer = new byte[20480];
          int count;
          while ((count = fin.read(buffer, 0, buffer.length)) != -1) {
            zipOut.write(buffer, 0, count);
          }
        } finally {
          // Runs even when a read or write fails, closing the input and ending the entry before
          // the exception reaches the outer catch.
          fin.close();
          zipOut.flush();
          zipOut.closeEntry();
        }
      }
      bRet = true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        IOUtil.closeQuietly(zipOut);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        IOUtil.closeQuietly(fileOut);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bRet;
  }

  /**
   * Writes a ZIP archive holding the single file as one entry named by its base name. A missing
   * source still returns true and leaves an archive with no entries.
   */
  public static boolean zipFile(String sourceFile, String gzipFile) {
    boolean bRet = false;
    ZipOutputStream gzipOut = null;
    FileOutputStream fileOut = null;

    try {
      fileOut = new FileOutputStream(new File(gzipFile));
      gzipOut = new ZipOutputStream(new BufferedOutputStream(fileOut));
      File f = new File(sourceFile);
      if (f.exists()) {
        ZipEntry entry = new ZipEntry(f.getName());
        gzipOut.putNextEntry(entry);
        gzipOut.setLevel(9);
        FileInputStream fin = new FileInputStream(f);
        try {
          byte[] buffer = new byte[20480];
          int count;
          while ((count = fin.read(buffer, 0, buffer.length)) != -1) {
            gzipOut.write(buffer, 0, count);
          }
        } finally {
          fin.close();
          gzipOut.flush();
          gzipOut.closeEntry();
        }
      }
      bRet = true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        IOUtil.closeQuietly(gzipOut);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        IOUtil.closeQuietly(fileOut);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bRet;
  }

  /**
   * Writes raw GZIP data with no entry name, so decompressing gives back the source bytes. A
   * missing source still returns true with an empty GZIP stream.
   */
  public static boolean gzipFile(String sourceFile, String gzipFile) {
    boolean bRet = false;
    GZIPOutputStream gzipOut = null;
    FileOutputStream fileOut = null;

    try {
      fileOut = new FileOutputStream(new File(gzipFile));
      gzipOut = new GZIPOutputStream(new BufferedOutputStream(fileOut));
      File f = new File(sourceFile);
      if (f.exists()) {
        FileInputStream fin = new FileInputStream(f);
        try {
          byte[] buffer = new byte[8192];
          int count;
          while ((count = fin.read(buffer, 0, buffer.length)) != -1) {
            gzipOut.write(buffer, 0, count);
          }
        } finally {
          fin.close();
          // Flush does not write the GZIP trailer; that happens only on finish or close, so
          // gzipOut must still be closed in finally.
          gzipOut.flush();
        }
      }
      bRet = true;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        IOUtil.closeQuietly(gzipOut);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        IOUtil.closeQuietly(fileOut);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bRet;
  }
}
