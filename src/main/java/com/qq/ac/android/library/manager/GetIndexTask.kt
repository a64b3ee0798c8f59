/*
 * Deletes every entry in a tab's folder under the local root whose name does not contain keepName,
 * once the folder is confirmed to resolve inside the root.
 */
package com.qq.ac.android.library.manager

import com.qq.ac.android.utils.FileUtil
import java.io.File

class GetIndexTask : Runnable {
    lateinit var keepName: String
    lateinit var tabId: String
    override fun run() {
        val root = File(WebHomeManager.getLocalRoot()).canonicalPath + File.separator
        val tabDir = File(WebHomeManager.getLocalRoot() + "$tabId/")
        if (!tabDir.canonicalPath.startsWith(root)) {
            return
        }
        // listFiles gives null for a missing or unreadable folder, which ends the task.
        val listFiles =
            tabDir.listFiles() ?: return
        for (aFile in listFiles) {
            val fileName = aFile.name
            if (!fileName.contains(keepName)) {
                FileUtil.deleteFile(aFile.absolutePath)
            }
        }
    }
}
