/*
 * Keeps web home resources under a web_home folder in the app's files directory. It builds paths
 * for per-tab resource folders and zip archives, downloads a file to a given path, and unpacks an
 * archive in the background. downloadFile makes sure the target file exists before handing the URL
 * and path to the downloader. unZip submits extraction to the shared executor; on success it
 * writes the unpacked folder's absolute path into a marker file, and on any failure it deletes
 * that folder. All paths start from rootDir.
 */
package com.qq.ac.android.library.manager

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import com.qq.ac.android.FrameworkApplication
import download.FileDownloader as DownloadFile
import java.io.File
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream

object WebHomeManager {

    fun getLocalRoot():String {
        return rootDir
    }
    fun downloadFile(fileUrl: String, filePath: String):Boolean {
        val file = File(filePath)
        // A missing file is created, after its parent folder is made if needed. If the folder
        // cannot be made, false is returned without downloading.
        if (!file.exists() && (file.parentFile.exists() || file.parentFile.mkdirs())) {
            file.createNewFile()
        }
        // An existing file also reaches the downloader, and the result is whatever the downloader
        // reports.
        if (file.exists()) {
            return DownloadFile.download(fileUrl, filePath)
        } else {
            return false
        }
    }

    fun getResDir(tab_id: String, md5: String):String {
        // rootDir already ends in a slash, so tab "3" with md5 "ab" gives .../web_home/3/ab/res.
        return "$rootDir$tab_id/$md5/res"
    }

    fun getZipPath(folder: String, fileName: String):String {
        // The archive name repeats folder, so folder "3" with fileName "ab" gives
        // .../web_home/3/ab/zip/3.zip.
        return "$rootDir$folder/$fileName/zip/${folder}.zip"
    }
    fun writeFileText(file: File, content: String) {
        file.writeText(content)
    }

    fun unZip(zipPath: String, unZipFilePath: String, filePath: String) {
        val executorService = ThreadManager.getExecutor()
        val listeningExecutorService = MoreExecutors.listeningDecorator(executorService)
        val unZipDir = File(unZipFilePath)
        val future = listeningExecutorService.submit(Callable<Boolean> {
            // unpack every entry of the archive below the target folder
            try {
                // The trailing separator makes the prefix check below reject a sibling folder such
                // as "res2" when the target is "res".
                val rootPath = unZipDir.canonicalPath + File.separator
                ZipInputStream(File(zipPath).inputStream()).use { input ->
                    var entry = input.nextEntry
                    while (entry != null) {
                        val target = File(unZipDir, entry.name)
                        // An entry that resolves outside the target folder, for example through
                        // "../", stops extraction with false. Entries written before it stay on
                        // disk until the callback deletes the folder.
                        if (!target.canonicalPath.startsWith(rootPath)) {
                            return@Callable false
                        }
                        if (entry.isDirectory) {
                            target.mkdirs()
                        } else {
                            target.parentFile?.mkdirs()
                            // copyTo reads only the current entry, because ZipInputStream ends
                            // each entry's stream at its boundary.
                            target.outputStream().use { output -> input.copyTo(output) }
                        }
                        entry = input.nextEntry
                    }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        })
        // Runs on the same executor after the task ends. The callable catches Exception itself, so
        // most failures arrive in onSuccess as false rather than in onFailure.
        val listener = object : FutureCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                if (result == true) {
                    // remember where the archive was unpacked to
                    writeFileText(File(filePath), unZipDir.absolutePath)
                } else {
                    unZipDir.deleteRecursively()
                }
            }

            override fun onFailure(t: Throwable) {
                unZipDir.deleteRecursively()
            }
        }
        Futures.addCallback(future, listener, executorService)
    }

    /**
     * Evaluated once when the object is initialized, so FrameworkApplication must already be set
     * up before WebHomeManager is first used.
     */
    private val rootDir: String =
        FrameworkApplication.getInstance().filesDir.absolutePath + "/web_home/"
}
