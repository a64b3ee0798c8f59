/*
 * Reads and writes a one-line "info" file inside each emotion package's directory under the
 * emotion dir. The file holds "version|md5", which savePackageInfo writes and loadPackageInfo
 * parses back into a version and md5 pair.
 */
package com.qq.ac.emoji

import android.text.TextUtils
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.ParseHelper
import app.log.LogsManager
import java.io.File

object EmotionPackageInfoStore {
    private fun getInfoFilePath(packageName: String): String {
        return PathManager.getEmotionDir() + packageName + File.separator + "info"
    }

    // 获取本地的表情包信息，version|md5
    fun loadPackageInfo(packageName: String): Pair<Int, String>? {
        val info = FileUtils.readFirstLine(getInfoFilePath(packageName))
        if (TextUtils.isEmpty(info)) {
            return null
        }

        // limit = 2 splits only at the first "|", so "3|ab|c" gives version text "3" and md5
        // "ab|c". A line without "|" yields one element and returns null.
        val infoArray = info.split("|", limit = 2)
        if (infoArray.size < 2) {
            return null
        }

        return Pair(ParseHelper.parseInt(infoArray[0]), infoArray[1])
    }

    fun savePackageInfo(packageName: String, md5: String, version: Int) {
        val path = getInfoFilePath(packageName)
        val pathFile = File(path)
        // The package directory is not created here, so the info file is written only if the
        // package directory already exists. Otherwise the call only logs an error.
        if (pathFile.parentFile?.exists() == true) {
            FileUtils.writeTextToFile(getInfoFilePath(packageName), "$version|$md5")
        } else {
            LogsManager.error("EmotionPackageInfoFile", "save failed! ${pathFile.parent} not exist")
        }
    }
}
