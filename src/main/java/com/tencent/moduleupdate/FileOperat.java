/*
 * Static file-system helpers that delete single files, whole directory trees, and aged module
 * folders sharing a name prefix. They return 0 on success, 271 when a file deletion throws, and
 * 272 when a directory path is blank or a directory cannot be removed.
 */
package com.tencent.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.f.i;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileOperat {
    private static final String FILENAME = "FileOperat.java";

    /**
     * A missing path or a non-regular file gives 0. The boolean from delete is not checked, so
     * only a thrown exception yields 271.
     */
    public static int deleteFile(String file) {
        File tmpfile = new File(file);
        if (tmpfile.isFile() && tmpfile.exists()) {
            try {
                tmpfile.delete();
            } catch (Exception e) {
                return 271;
            }
        }
        return 0;
    }

    /**
     * A blank path gives 272, while a path that does not exist or is not a directory gives 0.
     * Children are removed first, files directly and subdirectories recursively, because a
     * directory can be deleted only once empty.
     */
    public static int deleteDirectory(String sPath) {
        if (!TextUtils.isEmpty(sPath) && sPath.trim().length() != 0) {
            if (!sPath.endsWith(File.separator)) {
                sPath = sPath + File.separator;
            }
            File dirFile = new File(sPath);
            if (dirFile.exists() && dirFile.isDirectory()) {
                int errorcode = 0;
                File[] files = dirFile.listFiles();
                for (int index = 0; index < files.length; index++) {
                    if (files[index].isFile()) {
                        errorcode = deleteFile(files[index].getAbsolutePath());
                    } else {
                        errorcode = deleteDirectory(files[index].getAbsolutePath());
                    }
                }
                // A non-zero child result stops before the directory itself is deleted.
                if (errorcode != 0) {
                    return errorcode;
                }
                if (dirFile.delete()) {
                    return 0;
                }
                return 272;
            }
            return 0;
        }
        return 272;
    }

    /**
     * path is joined directly to entry names, so it needs a trailing separator. An entry is
     * deleted when its name starts with fileHeaderName, is not fileHeaderName + "_" +
     * newestfileName, and was last modified more than cleanTime milliseconds ago. For example,
     * with cleanTime 86400000, a folder modified two days ago is removed. The result is that of
     * the last deletion attempted; an unlistable path gives 0.
     */
    public static int delFilesByPath(String path, String fileHeaderName, String newestfileName, long cleanTime) {
        int erro = 0;
        File[] files = new File(path).listFiles();
        if (files == null) {
            return erro;
        }
        for (int index = 0; index < files.length; index++) {
            if (files[index].getName().startsWith(fileHeaderName) && !files[index].getName().equals(fileHeaderName + "_" + newestfileName)) {
                long time = System.currentTimeMillis();
                // The formatter is used only to build the message text with the current and
                // last-modified times.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
                i.a(FILENAME, 0, 40, "ModuleUpdate", "旧版本模块名：" + files[index].getName() + "当前时间：" + sdf.format(new Date(time)) + "，上次修改时间：" + sdf.format(new Date(files[index].lastModified())) + ", 已存在时间:" + ((time - files[index].lastModified()) / 1000) + "秒");
                if (time - files[index].lastModified() > cleanTime) {
                    i.a(FILENAME, 0, 40, "ModuleUpdate", "delFilesByPath():将被删除的文件名:" + files[index].getName());
                    erro = deleteDirectory(path + files[index].getName());
                    if (erro == 0) {
                        i.a(FILENAME, 0, 40, "ModuleUpdate", "delFilesByPath():模块文件夹 " + files[index].getName() + " 删除成功");
                    } else {
                        i.a(FILENAME, 0, 40, "ModuleUpdate", "delFilesByPath():模块文件夹 " + files[index].getName() + " 删除失败");
                    }
                }
            }
        }
        return erro;
    }
}
