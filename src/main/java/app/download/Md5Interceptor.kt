/*
 * Download interceptor that copies the md5 from a StringPair, whose name is the target file path,
 * into a text file in that file's directory, then passes the pair on unchanged; a null info or
 * null value skips the write.
 */
package app.download

import java.io.File

class Md5Interceptor:FileDownloader.DownloadInterceptor{

    private fun writeMd5File(file: File, newMd5File: String) {
        file.writeText(newMd5File)
    }
    /**
     * Writes info.value (the md5) into md5.txt beside the target file, replacing its content, and returns info
     * unchanged.
     */
    override fun intercept(info: StringPair?):StringPair? {
        info?.let {
            if(info.value != null) {
                val targetPath = info.name
                val md5 = info.value!!
                val file = File(targetPath)
                // file.parent is null for a bare file name, so md5.txt then resolves against the
                // working directory.
                val md5File = File(file.parent, "md5.txt")
                if (!md5File.exists()) {
                    if (md5File.createNewFile()) {
                        writeMd5File(md5File, md5)
                    }
                } else {
                    writeMd5File(md5File, md5)
                }
            }
        }
        return info
    }
}
