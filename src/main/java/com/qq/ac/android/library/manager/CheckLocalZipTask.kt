/*
 * Unzips the file at zipPath into resDir with md5 when that file exists; all three fields must be
 * set before run.
 */
package com.qq.ac.android.library.manager

import java.io.File

class CheckLocalZipTask : Runnable {
    lateinit var zipPath: String
    lateinit var resDir: String
    lateinit var md5: String
    override fun run() {
        val file = File(zipPath)
        if (file.exists()) {
            WebHomeManager.unZip(file.absolutePath, resDir, md5)
        }
    }
}
