/*
 * Small file-path helpers that expose the app's media storage path, create a file together with
 * its parent directories, test whether a string looks like a local path, and swap a file's
 * extension.
 */
package com.qq.ac.tuiacbase.util

import android.util.Log
import com.qq.ac.android.library.manager.StorageManager
import java.io.File
import java.io.IOException

object FileUtil2 {

    @JvmStatic
    fun getAppStoreMediaPath2(): String {
        return StorageManager.getAppStoreMediaPath()
    }

    @Throws(IOException::class)
    fun createFile(path: String): File? {
        val file = File(path)
        // An existing file is logged and returned as it is; a new one is returned only if
        // createNewFile succeeds, otherwise null.
        if (!file.exists()) {
            val parentFile = file.parentFile;
            parentFile?.mkdirs();
            val ret = file.createNewFile()
            if (!ret) {
                Log.e("YWFileUtil", "create " + file.path + " fail")
            } else {
                return file;
            }
        } else {
            Log.e("YWFileUtil", file.toString() + " is exists")
            return file;
        }
        return null;
    }

    fun isFilePath(path: String?): Boolean {
        return path != null && (path.startsWith("/") || path.startsWith("file://"))
    }

    /**
     * Example: "/a/b.mp3" with "wav" gives "/a/b.wav". Everything after the last dot of the file
     * name is replaced.
     */
    fun replaceSuffix(path: String, newSuffix: String): String {
        val index = path.lastIndexOf("/")
        val index1 = path.lastIndexOf(".")
        // Requiring the dot to come after the last slash ignores dots in directory names, so
        // "/a.b/c" stays unchanged.
        if (index1 > index) {
            // 替换文件后缀为 newSuffix
            val suffixStartIndex = index1 + 1
            return path.substring(0, suffixStartIndex) + newSuffix
        }
        return path
    }
}
