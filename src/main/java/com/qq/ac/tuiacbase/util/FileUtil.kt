/*
 * Small path helpers: the media directory from PathManager, file creation with missing parent
 * folders, a check for local paths, and swapping a file suffix.
 */
package com.qq.ac.tuiacbase.util

import android.util.Log
import com.qq.ac.android.library.manager.PathManager
import java.io.File
import java.io.IOException

object FileUtil {

    @JvmStatic
    fun getAppStoreMediaPath2(): String {
        return PathManager.getMediaDir()
    }

    @Throws(IOException::class)
    fun createFile(path: String): File? {
        val dstFile = File(path)
        // An existing file is logged and returned unchanged. Null comes back only when
        // createNewFile reports false, and I/O errors propagate to the caller.
        if (!dstFile.exists()) {
            val p = dstFile.parentFile
            p?.mkdirs()
            if (!dstFile.createNewFile()) {
                Log.e("YWFileUtil", "create " + dstFile.path + " fail")
                return null
            }
        } else {
            Log.e("YWFileUtil", "$dstFile is exists")
        }
        return dstFile
    }
     fun isFilePath(filePath: String?): Boolean {
        return (filePath != null && (filePath.startsWith("/")
                || filePath.startsWith("file://")))
    }

    fun replaceSuffix(fullPath: String, newSuffix: String): String {
        var result = fullPath
        val finx = fullPath.lastIndexOf("/")
        val separatorIndex = fullPath.lastIndexOf(".")
        // Only a dot after the last slash marks a suffix. For example, "/a.b/c" stays unchanged
        // (dot at 2, slash at 4), while "/a/c.txt" with "png" becomes "/a/c.png".
        if (separatorIndex > finx) { //替换后缀
            result = fullPath.substring(0, separatorIndex + 1) + newSuffix
        }
        return result
    }
}
