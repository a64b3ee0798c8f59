/*
 * Downloads a URL to a file path on the download thread pool, checks the file's md5 against an
 * expected value, then passes the result through registered interceptors or reports it directly.
 * download queues runDownload, and runDownload stores the url, path and computed hash in fields
 * that buildChain reads, so those fields must be set before the chain runs. Each reported failure
 * goes through notifyError, which deletes the target file and sends a code: 4 for a null url or
 * path, 3 for a failed download, 1 for a missing or mismatched md5, 2 for an exception while
 * checking or intercepting.
 */
package app.download

import app.log.LogsManager
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.Md5Utils2
import download.FileDownloader as HttpDownloader
import java.io.File
import java.io.IOException
import java.util.Locale

class FileDownloader {
    private val interceptors: ArrayList<DownloadInterceptor> = arrayListOf()
    /**
     * Runs on an executor thread, and results reach the caller only through the callback.
     */
    private fun runDownload(
        url: String?,
        filePath: String?,
        md5: String?,
        callback: DownloadCallback
    ) {
        if (url == null || filePath == null) {
            notifyError(
                filePath,
                callback,
                (4),
                "url = $url, targetFilePath = $filePath"
            )
        } else if (downloadFile(url, filePath)) {
            // These fields must be set here because buildChain takes only an index and builds its
            // first StringPair from them.
            this.url = url
            this.filePath = filePath
            // Holds the hash computed from the downloaded file, not the expected md5 argument, so
            // the value passed downstream is the measured hash.
            this.md5 = Md5Utils2.hashFile(
                File(
                    filePath
                ).absolutePath
            )
            // With interceptors, the md5 check and the whole chain sit inside try, so an exception
            // from any interceptor becomes code 2.
            if (interceptors.size > 0) {
                try {
                    if (checkMd5(md5, filePath)) {
                        // Starts at the last index. The recursion reaches index 0 first, so
                        // interceptors run in the order they were added, and the callback gets the
                        // last one's result, which may be null.
                        val pair = buildChain(interceptors.size - 1)
                        callback.onSuccess(pair)
                    } else {
                        notifyError(
                            filePath,
                            callback,
                            (1),
                            null
                        )
                    }
                } catch (e: Exception) {
                    notifyError(
                        filePath,
                        callback,
                        (2),
                        e.message
                    )
                }
            } else {
                if (checkMd5(md5, filePath)) {
                    // Builds the same pair buildChain would start from: the url as tag, the path
                    // as name and the computed hash as value.
                    val pair = StringPair()
                    pair.setTag(this.url)
                    pair.name = this.filePath
                    pair.value =
                        Md5Utils2.hashFile(
                            File(
                                filePath
                            ).absolutePath
                        )
                    callback.onSuccess(pair)
                } else {
                    notifyError(
                        filePath,
                        callback,
                        (1),
                        null
                    )
                }
            }
        } else {
            // Code 3 covers both a failed HTTP download and a target file that could not be
            // created.
            notifyError(
                filePath,
                callback,
                (3),
                null
            )
        }
    }

    /**
     * Returns this so calls can be chained, and the order of adding is the order of running.
     */
    fun addInterceptor(interceptor: DownloadInterceptor): FileDownloader {
        interceptors.add(interceptor)
        return this
    }

    /**
     * Returns at once, and the work runs on the shared download executor.
     */
    fun download(url: String?, filePath: String?, md5: String?, callback: DownloadCallback) {
        ThreadPoolManager.getDownloadExecutor().execute {
            runDownload(url, filePath, md5, callback)
        }
    }

    private var url: String? = null
    private var md5: String? = null
    private var filePath: String? = null

    // Runs the interceptors in order, each one receiving the result of the previous one.
    private fun buildChain(index: Int): StringPair? {
        // Base case: index 0 gets a fresh pair built from the fields. For example, with
        // interceptors A, B and C, buildChain(2) yields C(B(A(pair))).
        if (index < 1) {
            val pair = StringPair()
            pair.setTag(url)
            pair.name = filePath
            pair.value = md5
            return interceptors[0].intercept(pair)
        }
        return interceptors[index].intercept(buildChain(index - 1))
    }

    private fun checkMd5(md5: String?, filePath: String): Boolean {
        // A null expected md5 always fails, so callers must supply one to succeed. The comparison
        // lowercases both sides, so "ABC1" matches "abc1".
        if (md5 == null) {
            return false
        }
        val file: File = File(filePath)
        val md5Value = Md5Utils2.hashFile(file.absolutePath)
        if (md5Value?.lowercase(Locale.getDefault()) == md5.lowercase(
                Locale.getDefault()
            )
        ) {
            return true
        }
        return false
    }

    private fun notifyError(
        filePath: String?,
        callback: DownloadCallback,
        errorCode: Int,
        errorMsg: String?
    ) {
        // Deletes the target file on every error, including a partly written download.
        FileUtils.deleteFile(filePath)
        callback.onError(errorCode)
        LogsManager.error("FileDownLoad", "errorCode = $errorCode, errorMsg = $errorMsg")
    }

    /**
     * Creates an empty placeholder first. An IOException is logged and returns false, which leads
     * to code 3.
     */
    private fun downloadFile(url: String, filePath: String): Boolean {
        val file = File(filePath)
        try {
            ensureFileExists(file)
        } catch (e: IOException) {
            LogsManager.reportException("FileDownLoad", e)
            return false
        }
        return if (file.exists()) {
            HttpDownloader.download(url, filePath)
        } else {
            false
        }
    }

    @Throws(IOException::class)
    private fun ensureFileExists(file: File) {
        // If the parent directories cannot be made, no file is created, and the exists check in
        // downloadFile then returns false.
        if (!file.exists()) {
            if (!file.parentFile.exists()) {
                if (file.parentFile.mkdirs()) {
                    file.createNewFile()
                }
            } else {
                file.createNewFile()
            }
        }
    }

    /**
     * Receives the previous step's pair, possibly null, and returns the pair for the next step.
     */
    interface DownloadInterceptor {
        fun intercept(pair: StringPair?): StringPair?
    }

    /**
     * Called on the download executor thread, not on the caller's thread.
     */
    interface DownloadCallback {
        fun onError(errorCode: Int)
        fun onSuccess(pair: StringPair?)
    }

    companion object
}
