/*
 * Installs an upgrade APK only after its file matches the expected MD5. installCachedApk checks
 * the APK described by the cached strategy and installs it. If the file is missing or fails the
 * check, it starts a download without install using an UpgradeDownloadListener. onDownloadFinished
 * checks the path and MD5, moves the file into the directory for the current version, then
 * installs. Each install result is reported and logged.
 */
package app.upgrade.install

import com.qq.ac.android.upgrade.UpgradeFileUtil
import com.qq.ac.android.upgrade.VersionUpdateManager
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.core.ReportManager
import com.tencent.upgrade.core.UpgradeManager
import com.tencent.upgrade.util.ApkInstallUtil
import com.tencent.upgrade.util.Md5Utils
import com.tencent.upgrade.util.StringUtil
import logging.Logger
import java.io.File

object UpgradeInstaller {
    private const val TAG = "UpgradeDownload"

    private fun isApkValid(info: ApkBasicInfo): Boolean {
        val fullPath = StringUtil.getFullApkPath(info)
        // A null or empty path counts as invalid, so installCachedApk falls back to downloading.
        if (fullPath.isNullOrEmpty()) return false
        val file = File(fullPath)
        if (!file.exists()) return false
        UpgradeFileUtil.cleanupFile(file)
        if (Md5Utils.checkFileMd5(fullPath, info.apkMd5)) return true
        Logger.e(TAG, "checkFileExist fail md5 isn't equals")
        return false
    }

    private fun installApk(path: String) {
        val result = ApkInstallUtil.installApk(UpgradeManager.getInstance().context, path)
        // The result is reported as returned, whether the install succeeded or not.
        ReportManager.reportInstallSuccess(result)
        Logger.i(TAG, "installApk isSuccess $result")
    }

    fun installCachedApk() {
        val info = UpgradeManager.getInstance().cachedStrategy.apkBasicInfo
        if (isApkValid(info)) {
            installApk(StringUtil.getFullApkPath(info))
        } else {
            UpgradeManager.getInstance().startDownloadWithoutInstall(UpgradeDownloadListener())
        }
    }

    fun onDownloadFinished(info: ApkBasicInfo?, fullApkPath: String?) {
        // Each failed check logs and returns without moving or installing; checking path and MD5
        // presence first keeps empty values out of checkFileMd5.
        if (fullApkPath.isNullOrEmpty()) {
            Logger.e(TAG, "downloadFullFileFinish fullApkPath is empty")
            return
        }
        val apkMd5 = info?.apkMd5
        if (apkMd5.isNullOrEmpty()) {
            Logger.e(TAG, "downloadFullFileFinish info?.apkMd5 is null")
            return
        }
        if (!Md5Utils.checkFileMd5(fullApkPath, apkMd5)) {
            Logger.e(TAG, "downloadFullFileFinish check md5 fail apkMd5:$apkMd5")
            return
        }
        UpgradeFileUtil.moveToVersionDir(File(fullApkPath), VersionUpdateManager.instance.manager().version)
        installApk(fullApkPath)
    }
}
