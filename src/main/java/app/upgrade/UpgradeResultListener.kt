/*
 * Implements the upgrade library's result listener and keeps no state of its own. The base-file,
 * diff-file, patch and full-file steps each write a debug line tagged UpgradeDownload with their
 * success flag, error code and message. Only the full-apk path callback passes work on to another
 * class.
 */
package app.upgrade

import app.log.LogsManager
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.core.AbsApkInfoHandler

/**
 * Follows a download started by UpgradeInstaller: each step is logged, and the full package's
 * path goes to UpgradeInstaller.onFullFileDownloaded, which checks it and installs.
 */
class UpgradeResultListener : AbsApkInfoHandler.HandleResultListener {
    override fun onPrepareBaseFileStart() = log("prepareBaseFile start")

    override fun onPrepareBaseFileEnd(success: Boolean, errCode: Int, msg: String?) =
        log("prepareBaseFile end success=$success errCode=$errCode msg=$msg")

    override fun onDownloadDiffFileStart() = log("downloadDiffFile start")

    /**
     * Percent updates are ignored here, so download progress is never logged.
     */
    override fun onUpdateDiffFileDownloadPercent(percent: Float) {}

    override fun onDownloadDiffFileEnd(success: Boolean, errCode: Int, msg: String?) =
        log("downloadDiffFile end success=$success errCode=$errCode msg=$msg")

    override fun onPatchStart() = log("patch start")

    override fun onPatchEnd(success: Boolean, errCode: Int, msg: String?) =
        log("patch end success=$success errCode=$errCode msg=$msg")

    override fun onDownloadFullFileStart() = log("downloadFullFile start")

    override fun onUpdateFullFileDownloadPercent(percent: Float) {}

    override fun onDownloadFullFileEnd(success: Boolean, errCode: Int, msg: String?) =
        log("downloadFullFile end success=$success errCode=$errCode msg=$msg")

    override fun onGetFullApkPath(apkBasicInfo: ApkBasicInfo?, fullApkPath: String?) {
        log("getFullApkPath $fullApkPath")
        // Both values are passed on as received, so either one may be null.
        UpgradeInstaller.onFullFileDownloaded(apkBasicInfo, fullApkPath)
    }

    override fun onGetFullApkPathFailed() {
        // When the path lookup fails, it is only logged at error level and UpgradeInstaller is not
        // called.
        LogsManager.error(TAG, "getFullApkPath failed")
    }

    /**
     * Every step message goes through this one helper at debug level under TAG.
     */
    private fun log(msg: String) {
        LogsManager.debug(TAG, msg)
    }

    private companion object {
        const val TAG = "UpgradeDownload"
    }
}
