/*
 * Zips a folder tree into one archive and unpacks an archive into a target directory. Both
 * directions reuse one byte buffer, sized at construction with 512 bytes by default, along with
 * the bytesRead, stream and zip-file fields, so one instance should not zip and unzip at the same
 * time. zipFolder opens a maximum-compression deflate stream and walks the folder recursively,
 * naming each entry by its path under the folder's own name. unzipFile skips entries whose names
 * contain ../ or whose canonical target lies outside the destination, creates directories as
 * needed and copies each file entry out. IOExceptions are printed, not rethrown, so callers get no
 * failure signal.
 */
package com.qq.ac.android.utils;

import com.tencent.qmethod.pandoraex.monitor.PMZipOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
    private int bufferSize;
    /**
     * Shared copy buffer for both directions; its length equals bufferSize.
     */
    private byte[] buffer;
    private ZipOutputStream zipOutputStream;
    /**
     * Last read count, shared by both copy loops.
     */
    private int bytesRead;
    private ZipFile zipFile;
    FileInputStream inputStream;

    public ZipHelper() {
        this(512);
    }

    /**
     * bufferSize must be positive. A negative size throws when the array is made. A zero-length
     * buffer makes read return 0, which the copy loops treat as end of data, so every entry would
     * be written empty.
     */
    public ZipHelper(int bufferSize) {
        this.bufferSize = bufferSize;
        this.buffer = new byte[bufferSize];
    }


    /**
     * 多级压缩数据包
     */
    private void addFilesToZip(File folderToZip, ZipOutputStream zos, String folderName) {
        // Writes through the zipOutputStream field set by zipFolder, so it must only run inside
        // zipFolder after that stream is opened.
        try {
            File[] filesToZip = folderToZip.listFiles();
            // listFiles returns null for a non-directory or an unreadable folder, and then nothing
            // is written for it.
            if (filesToZip != null) {
                // An empty folder still gets an entry whose name ends in the separator, such as
                // photos/ for an empty photos folder, which zip readers treat as a directory.
                if (filesToZip.length == 0) {
                    zipOutputStream.putNextEntry(new ZipEntry(folderName + File.separator));
                    zipOutputStream.closeEntry();
                } else {
                    for (File file : filesToZip) {
                        if (!file.isDirectory()) {
                            inputStream = new FileInputStream(file);
                            // Entry names are built from the root folder name down, so a.jpg
                            // inside sub under root becomes root/sub/a.jpg, and the archive
                            // unpacks into one top-level folder.
                            zipOutputStream.putNextEntry(new ZipEntry(folderName + File.separator + file.getName()));
                            while ((bytesRead = inputStream.read(buffer)) > 0) {
                                zipOutputStream.write(buffer, 0, bytesRead);
                            }
                            zipOutputStream.closeEntry();
                            inputStream.close();
                        } else {
                            addFilesToZip(file, zipOutputStream, folderName + File.separator + file.getName());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes whatever stream the field last held. After a normal run that stream is
            // already closed, and closing it again has no effect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    public void zipFolder(String resourcesPath, String zipOutputPath) {

        File folderToZip = new File(resourcesPath);
        String folderName = folderToZip.getName();
        // Errors inside the folder walk are handled there; this catch only sees failures to open
        // the output file or to finish and close the archive.
        try {
            zipOutputStream = new PMZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipOutputPath)));
            zipOutputStream.setComment("comment");
            zipOutputStream.setMethod(ZipOutputStream.DEFLATED);
            zipOutputStream.setLevel(Deflater.BEST_COMPRESSION);
            addFilesToZip(folderToZip, zipOutputStream, folderName);
            zipOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths and returns true for the base itself or anything below it. Adding
     * the separator before startsWith keeps a sibling such as /data/out2 from matching the base
     * /data/out.
     */
    private static boolean isInsideDir(String basePath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * 解压Zip包
     */
    public void unzipFile(String path, String unzipPath) {
        // Both streams are reused for each entry, and the finally block closes the last ones if an
        // exception cut a copy short.
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            // The canonical form resolves links and dot segments, so the prefix test below
            // compares like with like.
            String basePath = new File(unzipPath + File.separator).getCanonicalPath();

            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                // Quick name check; the canonical check that follows covers any other entry whose
                // resolved path lands outside the destination.
                if(zipEntry.getName().contains("../")) {       //先简单处理掉含有 ../ 的 entry
                    continue;
                }
                File file = new File(unzipPath + File.separator + zipEntry.getName());
                // Example: with destination /data/out, an entry named .. contains no ../ but
                // resolves to /data, which is outside /data/out, so it is skipped here.
                if (!isInsideDir(basePath, file)) {
                    continue;
                }
                // Directory entries only create folders. mkdirs reports failure through its return
                // value, which is not checked here.
                if (zipEntry.isDirectory()) {

                    try {
                        file.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Parents are created because a file entry may come before its directory
                    // entry, or have none at all.
                    File parentDirectoryPathStr = file.getParentFile();
                    if (parentDirectoryPathStr != null) {
                        if (!parentDirectoryPathStr.exists()) {
                            try {
                                parentDirectoryPathStr.mkdirs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Each entry's streams are closed right after its copy, so only one pair is
                    // open at a time.
                    inputStream = zipFile.getInputStream(zipEntry);

                    fileOutputStream = new FileOutputStream(file);
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // zipFile is a field, so after a call it still refers to the closed archive until the
            // next unzip replaces it.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
