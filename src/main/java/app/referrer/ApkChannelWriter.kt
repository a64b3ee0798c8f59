/*
 * Forwards an APK file to d_2: validate calls d_2.e and may throw SignatureNotFoundException or
 * IOException, and writeChannel passes a nullable channel to d_2.a.
 */
package app.referrer

import com.meituan.android.walle.SignatureNotFoundException
import com.meituan.android.walle.d_2
import java.io.File
import java.io.IOException

object ApkChannelWriter {

    @Throws(SignatureNotFoundException::class, IOException::class)
    fun validate(apkFile: File) {
        d_2.e(apkFile)
    }

    fun writeChannel(apkFile: File, channel: String?) {
        d_2.a(apkFile, channel)
    }
}
