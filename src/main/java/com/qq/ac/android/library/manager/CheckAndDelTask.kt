package com.qq.ac.android.library.manager

import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.utils.FileUtil
import java.io.File

class CheckAndDelTask : Runnable {
    lateinit var tabIds: ArrayList<HomeTagBean>
    /**
     * tabIds must be set before run. Every entry under the root whose name is not a current tab id
     * is deleted.
     */
    override fun run() {
        val tags = ArrayList<String>()
        for (tab in tabIds) {
            tags.add(tab.tagId)
        }
        val file = File("${WebHomeManager.getLocalRoot()}")
        if (file.exists() && file.isDirectory) {
            val listFiles = file.listFiles()
            for (f in listFiles) {
                if (!tags.contains(f.name)) {
                    FileUtil.deleteFile(f.absolutePath)
                }
            }
        }
    }
}
