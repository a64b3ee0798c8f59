/*
 * Download interceptor that extracts a downloaded zip into a fixed directory, writes the hash to
 * md5.txt beside that directory, and deletes the folder that held the zip. On success it points
 * the pair at the directory. On failure it returns null, which the next interceptor or the
 * callback receives.
 */
package app.download

import app.download.FileDownloader.DownloadInterceptor
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.ZipUtils
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class UnzipInterceptor(private val destPath: String) : DownloadInterceptor {
    override fun intercept(pair: StringPair?): StringPair? {
        val filePath: String? = pair?.name
        if (pair != null) {
            // A null value throws here. Inside FileDownloader's chain, that exception is caught
            // and reported as code 2.
            val md5 = pair.value!!
            if (unzip(filePath, destPath, md5)) {
                pair.name = destPath
                // The value becomes Md5Utils2's hash of destPath, replacing the zip's hash for
                // later interceptors.
                pair.value = Md5Utils2.hashFile(File(destPath).absolutePath)
                return pair
            }
        }
        return null
    }

    // Extracts the zip on a separate thread and waits for the result.
    private fun unzip(zipPath: String?, destPath: String, md5: String): Boolean {
        val callable = Callable<Boolean> {
            val destDir = File(destPath)
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            val success: Boolean
            if (destDir.exists()) {
                if (ZipUtils.extractZip(zipPath, destPath, null)) {
                    // md5.txt goes in destDir's parent, not inside the extracted directory, and
                    // holds the hash passed in.
                    val md5File = File(destDir.parent, "md5.txt")
                    if (!md5File.exists()) {
                        if (md5File.createNewFile()) {
                            writeMd5File(md5File, md5)
                            // Removes the whole directory containing the zip, not just the zip
                            // file, once extraction succeeds.
                            FileUtils.deleteDirectory(File(zipPath).parent)
                            success = true
                        } else {
                            success = false
                        }
                    } else {
                        writeMd5File(md5File, md5)
                        FileUtils.deleteDirectory(File(zipPath).parent)
                        success = true
                    }
                } else {
                    success = false
                }
            } else {
                // Reached only when mkdirs left no directory at destPath.
                FileUtils.deleteDirectory(destPath)
                success = false
            }
            return@Callable success
        }
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(callable)
        try {
            // Blocks the calling thread until extraction ends. An exception inside the callable
            // surfaces as ExecutionException, and finally shuts down the one-off executor either
            // way.
            return future.get()
        } finally {
            executor.shutdown()
        }
    }

    private fun writeMd5File(file: File, md5: String) {
        file.writeText(md5)
    }
}
