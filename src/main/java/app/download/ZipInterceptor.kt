/*
 * Download interceptor that unzips the downloaded archive into desPath, stores the archive's md5
 * in md5.txt beside desPath, deletes the directory that held the archive, and returns the info
 * retargeted to desPath with a fresh md5. Any failure in these steps yields null, which drops the
 * info.
 */
package app.download

import com.qq.ac.android.utils.FileNameUtil
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.ZipUtils
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class ZipInterceptor(private val desPath:String):FileDownloader.Interceptor{

    private fun writeMd5File(file: File, newMd5File: String) {
        file.writeText(newMd5File)
    }

    /**
     * Runs the extraction on a single-thread executor but blocks on future.get, so the caller
     * waits for the result; an exception inside the task surfaces as ExecutionException.
     */
    private fun unZip(file: String?, desPath: String, md5: String): Boolean {
        val unZipTask = Callable<Boolean> {
            val destinationFileDir = File(desPath)
            if (!destinationFileDir.exists()) {
                destinationFileDir.mkdirs()
            }
            if (destinationFileDir.exists()) {
                return@Callable if (ZipUtils.unzipFile(file, desPath, null)) {
                    // md5.txt goes in the parent of desPath, not inside it.
                    val md5File = File(destinationFileDir.parent, "md5.txt")
                    if (!md5File.exists()) {
                        if (!md5File.createNewFile()) {
                            return@Callable false
                        }
                        writeMd5File(md5File, md5)
                        //删除旧文件
                        FileUtils.deleteDirectory(File(file).parent)
                    } else {
                        writeMd5File(md5File, md5)
                        //删除旧文件
                        FileUtils.deleteDirectory(File(file).parent)
                    }
                    true
                } else {
                    false
                }
            } else {
                FileUtils.deleteDirectory(desPath)
                return@Callable false
            }
        }
        val unZipThread = Executors.newSingleThreadExecutor()
        val future = unZipThread.submit(unZipTask)
        try {
            return future.get()
        } finally {
            // Shutting down in finally lets the worker thread end even when get throws.
            unZipThread.shutdown()
        }
    }


    override fun intercept(info: DownloadInfo?): DownloadInfo? {
        info?.let {
            val targetPath = info.targetPath
            // A null md5 throws here before any unzipping starts.
            val md5 = info.md5!!
            if(unZip(targetPath,desPath,md5)){
                info.targetPath = desPath
                info.md5 = FileNameUtil.getFileMd5(File(desPath).absolutePath)
                return info
            }
        }?:return null
        return null
    }
}
