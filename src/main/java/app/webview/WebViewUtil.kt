package app.webview

import android.app.Application
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.activity.web.hybrid.WebPermissionController
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.Locale
import kotlin.jvm.JvmStatic
import app.log.LogsManager

/**
 * Utility for:
 * 1. Setting WebView data directory suffix (API 28+) so that each process uses its own
 *    WebView data directory.
 * 2. Validating URLs before they are loaded into a WebView.
 */
object WebViewUtil {
    private const val TAG = "WebViewUtil"
    private const val WEBVIEW_LOCK_FILE = "webview_data.lock"
    private const val FALLBACK_URL = "https://m.comic.example"

    /**
     * Initialise WebView data-directory separation.
     */
    @JvmStatic
    fun initWebViewDataDirectory() {
        // setDataDirectorySuffix exists only on API 28 and above. It must run before any WebView
        // is created in this process, or it throws IllegalStateException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkDataDirLock()
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun checkDataDirLock() {
        val dataDirPath = FrameworkApplication.getInstance().dataDir.absolutePath
        val processName = Application.getProcessName()
        val lockFileName = buildString {
            append(dataDirPath)
            append("/app_webview_")
            append(processName)
            append("/")
            append(WEBVIEW_LOCK_FILE)
        }
        val lockFile = File(lockFileName)
        var lock: FileLock? = null
        var dataDir: String? = null
        var raf: RandomAccessFile? = null
        try {
            // With no lock file there is nothing to check, so nothing is deleted and no lock is
            // taken.
            if (!lockFile.exists()) return
            raf = RandomAccessFile(lockFile, "rw")
            // The file holds an int followed by a UTF string. The int is read only to reach the
            // string, which is compared with the process name below.
            raf.readInt()
            dataDir = raf.readUTF()
            // tryLock returns null while another process holds the lock. If an IOException is
            // thrown, lock stays null and dataDir may be null too.
            lock = raf.channel.tryLock()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Lock not obtained: remove the lock file if it was written for this process
        if (lock == null) {
            deleteStaleDataDir(dataDir, lockFile)
        } else {
            releaseLock(lock)
        }
        try { raf?.close() } catch (e: IOException) { e.printStackTrace() }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun deleteStaleDataDir(dataDir: String?, lockFile: File) {
        // The file is deleted only when the name stored in it equals this process name. A null
        // dataDir never matches.
        if (Application.getProcessName() != dataDir) return
        if (!lockFile.exists()) return
        lockFile.delete()
    }

    private fun releaseLock(lock: FileLock) {
        try { lock.release() } catch (e: IOException) { e.printStackTrace() }
    }

    /**
     * Returns true for URI schemes that must NEVER be loaded into a WebView.
     * Deliberately allows http/https only — javascript, data, vbscript, file, etc. all return true.
     */
    @JvmStatic
    fun isDangerousScheme(url: String?): Boolean {
        // Null and empty URLs count as dangerous.
        if (url.isNullOrEmpty()) return true
        // The scheme is compared case-insensitively. A URL without a scheme gives null, which is
        // rejected.
        val scheme = Uri.parse(url).scheme?.lowercase(Locale.ROOT)
        return scheme != "http" && scheme != "https"
    }

    /**
     * Validate and rewrite [url] before load into a WebView.
     * In avgDebug mode only dangerous schemes are replaced by FALLBACK_URL.
     * Otherwise dangerous schemes and URLs without a host are replaced by FALLBACK_URL,
     * URLs whose host is not permitted are switched to FALLBACK_URL and the result is
     * passed through the network proxy.
     */
    fun checkUrl(url: String): String {
        var safeUrl = url
        // In avgDebug mode only the scheme check runs. Host permission and proxy rewriting are
        // skipped.
        if (AppPreferences.isAvgDebugSwitch()) {
            if (isDangerousScheme(safeUrl)) {
                LogsManager.warn(TAG, "checkUrl: avgDebug on but dangerous scheme blocked: $safeUrl")
                return FALLBACK_URL
            }
            return safeUrl
        }
        if (!StringFormatUtils.isEmptyOrNull(safeUrl)) {
            val host = Uri.parse(safeUrl).host
            // A URL without a host, such as "mailto:x", returns FALLBACK_URL before the host
            // permission check.
            if (host == null || isDangerousScheme(safeUrl)) {
                LogsManager.warn(TAG, "checkUrl: dangerous scheme or null host blocked: $safeUrl")
                return FALLBACK_URL
            }
            // A refused host is replaced by FALLBACK_URL but still goes through the proxy below.
            // The early returns above bypass the proxy.
            if (!WebPermissionController.checkHost(safeUrl, host)) {
                safeUrl = FALLBACK_URL
            }
            safeUrl = NetProxyManager.rewriteUrl(safeUrl).toString()
        }
        return safeUrl
    }
}
