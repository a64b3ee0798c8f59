/*
 * Returns the index.html path inside the res folder of a tab-folder entry whose name lacks
 * keepName, or the string "null" when the tab folder is missing or resolves outside the local
 * root.
 */
package com.qq.ac.android.library.manager

import java.io.File
import java.util.concurrent.Callable

class GetOldIndexFileTask : Callable<String> {
    lateinit var keepName: String
    lateinit var tabId: String

    override fun call(): String {
        val webHomeRoot = WebHomeManager.getLocalRoot()
        val tabIndexFile = File("$webHomeRoot$tabId/")
        val root = File(webHomeRoot).canonicalPath + File.separator
        if (tabIndexFile.exists() && tabIndexFile.canonicalPath.startsWith(root)) {
            val listFiles = tabIndexFile.listFiles()
            var file: File? = null
            // If several entries lack keepName, the last one listed wins; if none do, file stays
            // null and the string template yields a path starting with "null".
            for (aFile in listFiles) {
                val fileName = aFile.name
                if (!fileName.contains(keepName)) {
                    file = aFile
                }
            }
            return "${file?.absolutePath}/res/index.html"
        } else {
            return "null"
        }
    }

}
