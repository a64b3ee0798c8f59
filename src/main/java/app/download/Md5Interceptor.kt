package app.download

import java.io.File

class Md5Interceptor:FileDownloader.Interceptor{

    private fun writeMd5File(file: File, newMd5File: String) {
        file.writeText(newMd5File)
    }
    /**
     * Writes info.md5 into md5.txt beside the target file, replacing its content, and returns info
     * unchanged.
     */
    override fun intercept(info: DownloadInfo?):DownloadInfo? {
        info?.let {
            if(info.md5 != null) {
                val targetPath = info.targetPath
                val md5 = info.md5!!
                val file = File(targetPath)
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
