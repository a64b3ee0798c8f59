/*
 * Downloads a tab's source zip into the local root and unzips it into the tab's resource
 * directory, but only after both derived paths are confirmed to resolve inside that root.
 */
package com.qq.ac.android.library.manager

import com.qq.ac.android.bean.HomeTagBean
import java.io.File

class DownLoadZipTask : Runnable{
    lateinit var homeTag:HomeTagBean
    override fun run() {
        val tabId = homeTag.tagId
        // A null sourceMd5 maps to the "-1" directory for path building. The later `!!` requires
        // source_url to be non-null.
        val zipPath = WebHomeManager.getZipPath(tabId,homeTag.sourceMd5 ?: "-1")
        // The trailing separator makes the prefix check exact: a root "/x/web" would otherwise
        // also match "/x/webother".
        val root = File(WebHomeManager.getLocalRoot()).canonicalPath + File.separator
        val resDirPath = WebHomeManager.getResDir(tabId, homeTag.sourceMd5 ?: "-1")
        if (!File(zipPath).canonicalPath.startsWith(root) || !File(resDirPath).canonicalPath.startsWith(root)) {
            return
        }
        // Unzip only runs when downloadFile reports success.
        val isSuccess = WebHomeManager.downloadFile(homeTag.sourceUrl!!, zipPath)
        if (isSuccess) {
            WebHomeManager.unZip(
                zipPath,
                WebHomeManager.getResDir(tabId,homeTag.sourceMd5 ?: "-1"),
                homeTag.sourceMd5 ?: "-1"
            )
        }
    }
}
