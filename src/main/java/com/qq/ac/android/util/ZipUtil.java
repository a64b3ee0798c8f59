package com.qq.ac.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive into a folder, copying with a buffer of the size given to the
 * constructor. The skin manager unpacks its skin archive from the app's assets with it.
 */
public class ZipUtil {
    private final int bufferSize;

    public ZipUtil(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /** Unpacks the archive file at zipPath under destFolder; a failure is only printed. */
    public void unZip(String zipPath, String destFolder) {
        try (InputStream in = new FileInputStream(zipPath)) {
            unZipFromInputStream(in, destFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes every entry of the archive under destFolder, creating the folders it needs. */
    public void unZipFromInputStream(InputStream in, String destFolder) throws IOException {
        File dest = new File(destFolder);
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[bufferSize];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File file = new File(dest, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                int n;
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        }
    }
}
