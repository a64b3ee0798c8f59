/*
 * Extracts an archived payload from a zip and decodes it into a directory through a native
 * library. unZipSoFile first calls unZip to copy the matching zip entries under destDir, then
 * hands the extracted lib/armeabi/armeabi.7z to LzmaDecode, recording the outcome in the static
 * lastErrorCode and any exception message in lastErrMsg; these static fields are shared by all
 * callers and hold only the latest result.
 */
package com.tencent.mobileqq.vas;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LzmaUtils {
  /**
   * 0 after a successful unZipSoFile, 9000 if extraction failed, otherwise the code returned by
   * LzmaDecode.
   */
  public static int lastErrorCode = 0;
  
  public static String lastErrMsg;
  
  public static boolean unZipSoFile(Context context, String zipPath, String destDir) {
    boolean bool = true;
    if (!unZip(zipPath, destDir, "lib/armeabi", "7z")) {
      lastErrorCode = 9000;
      return false;
    } 
    // destDir needs a trailing separator so this path names the file unZip wrote; if no entry
    // matched, unZip still returned true and LzmaDecode returns -1 for the missing file.
    lastErrorCode = LzmaDecode(context, destDir + "lib/armeabi/armeabi.7z", destDir);
    if (lastErrorCode != 0)
      bool = false; 
    return bool;
  }
  
  // Extracts the entries whose names match the given prefix and suffix into destDir.
  // Each output stream is closed once its entry has been written.
  public static boolean unZip(String zipPath, String destDir, String prefix, String suffix) {
    String dir = destDir;
    if (!destDir.endsWith("//"))
      dir = destDir + "//"; 
    byte[] buffer = new byte[1024];
    OutputStream outputStream = null;
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(new File(zipPath));
      String basePath = new File(dir).getCanonicalPath();
      if (!basePath.endsWith(File.separator))
        basePath = basePath + File.separator; 
      Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
      while (enumeration.hasMoreElements()) {
        ZipEntry zipEntry = enumeration.nextElement();
        // A null prefix or suffix disables that filter; with the arguments from unZipSoFile only
        // names starting with lib/armeabi and ending in 7z pass.
        if (prefix != null && !zipEntry.getName().startsWith(prefix))
          continue; 
        if (suffix != null && !zipEntry.getName().endsWith(suffix))
          continue; 
        File outFile = new File(dir + zipEntry.getName());
        // Entries whose resolved path falls outside the destination, such as names containing ../,
        // are skipped without failing the call.
        if (!outFile.getCanonicalPath().startsWith(basePath))
          continue; 
        if (!outFile.getParentFile().exists())
          outFile.getParentFile().mkdirs(); 
        outputStream = new FileOutputStream(outFile);
        InputStream inputStream = zipFile.getInputStream(zipEntry);
        while (true) {
          int read = inputStream.read(buffer);
          if (read <= 0)
            break; 
          outputStream.write(buffer, 0, read);
        } 
        outputStream.flush();
        inputStream.close();
        outputStream.close();
        outputStream = null;
      } 
    } catch (IOException iOException) {
      lastErrMsg = iOException.getMessage();
      iOException.printStackTrace();
      return false;
    } finally {
      if (outputStream != null)
        try {
          outputStream.close();
        } catch (IOException iOException) {
          iOException.printStackTrace();
        }  
      if (zipFile != null)
        try {
          zipFile.close();
        } catch (IOException iOException) {
          iOException.printStackTrace();
        }
    } 
    return true;
  }
  
  public static int LzmaDecode(Context context, String srcPath, String destDir) {
    if (srcPath == null || destDir == null)
      return -1; 
    File srcFile = new File(srcPath);
    if (!srcFile.exists())
      return -1; 
    File destFile = new File(destDir);
    if (!destFile.exists() && !destFile.mkdirs())
      return -1; 
    try {
      System.loadLibrary("DecodeSoEx");
      int result = 0;
      // up to four decode attempts
      for (int attempt = 0; attempt <= 3; attempt++) {
        result = DecodeEx(srcPath, destDir);
        if (result == 0)
          break; 
      } 
      // The source archive is deleted after the attempts whether or not decoding succeeded; a
      // loader or native link failure returns -2 instead and leaves the file in place.
      srcFile.delete();
      return result;
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      lastErrMsg = unsatisfiedLinkError.getMessage();
      unsatisfiedLinkError.printStackTrace();
      return -2;
    } 
  }
  
  private static native int DecodeEx(String srcPath, String destDir);
}
