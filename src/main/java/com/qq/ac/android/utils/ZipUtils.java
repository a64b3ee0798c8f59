/*
 * Extracts a zip archive into a directory, applying a password to encrypted archives, and reports
 * success as a boolean.
 */
package com.qq.ac.android.utils;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {
    private static net.lingala.zip4j.core.ZipFile zipFile;

    public static boolean extractZip(String zipPath, String extractDir, String password) {
        //解压文件
        File examPaperZip = new File(zipPath);
        //目录
        File exPaperDir = new File(extractDir);
        try {
            zipFile = new net.lingala.zip4j.core.ZipFile(examPaperZip);
            zipFile.setFileNameCharset("UTF-8");

            // A corrupt or non-zip file throws here and ends in the false return below.
            if (!zipFile.isValidZipFile())
                throw new ZipException("压缩文件不合法,可能被损坏.");

            //如果目标文件夹不存在就创建
            if (!exPaperDir.exists()) {
                try {
                    // mkdir creates only the last directory level.
                    exPaperDir.mkdir();
                } catch (Exception e) {
                    return false;
                }
            }

            // The password is set only when it is non-empty and the archive is encrypted.
            if (!TextUtils.isEmpty(password)) {
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(password); //设置密码
                }
            }
            zipFile.extractAll(extractDir);
        } catch (ZipException e) {
            return false;
        }

        return true;
    }
}
