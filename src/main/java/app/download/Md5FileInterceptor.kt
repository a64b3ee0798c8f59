/*
 * Download interceptor that stores the pair's hash on disk and returns the same pair unchanged.
 */
package app.download

import app.download.FileDownloader.DownloadInterceptor
import java.io.File

// Writes the md5 of the downloaded file to "md5.txt" next to it.
class Md5FileInterceptor : DownloadInterceptor {
    /**
     * A null pair or value skips writing. writeText overwrites an existing md5.txt. If
     * createNewFile returns false, nothing is written, but the pair still passes on.
     */
    override fun intercept(pair: StringPair?): StringPair? {
        val filePath: String? = pair?.name
        val md5 = pair?.value
        if (pair == null || md5 == null) {
            return pair
        }
        val file = File(filePath)
        val md5File = File(file.parent, "md5.txt")
        if (!md5File.exists()) {
            if (md5File.createNewFile()) {
                writeMd5File(md5File, md5)
            }
        } else {
            writeMd5File(md5File, md5)
        }
        return pair
    }

    private fun writeMd5File(file: File, md5: String) {
       file.writeText(md5)
    }
}
