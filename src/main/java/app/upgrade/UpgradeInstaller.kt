/*
 * Installs an upgrade APK described by the upgrade SDK's cached strategy, checking its MD5 first.
 * installOrDownload installs a file already on disk when it verifies, and otherwise starts a
 * download. onFullFileDownloaded verifies a finished download, writes the channel back and
 * installs.
 */
package app.upgrade

import app.log.LogsManager
import com.qq.ac.android.upgrade.ChannelUtil
import com.qq.ac.android.upgrade.VersionUpdateManager
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.core.ReportManager
import com.tencent.upgrade.core.UpgradeManager
import com.tencent.upgrade.util.ApkInstallUtil
import com.tencent.upgrade.util.Md5Utils
import com.tencent.upgrade.util.StringUtil
import java.io.File

//下载和安装
object UpgradeInstaller {
    private const val tag = "UpgradeDownload"

    //检测文件是否存在且Md5一致
    private fun checkApkFile(info: ApkBasicInfo): Boolean {
        val fullApkPath = StringUtil.getFullApkPath(info)
        if (fullApkPath.isNullOrEmpty()) {
            return false
        }

        val file = File(fullApkPath)
        if (!file.exists()) {
            return false
        }

        //去掉渠道信息再做校验
        ChannelUtil.removeChannel(file)
        if (Md5Utils.checkFileMd5(fullApkPath, info.apkMd5)) {
            return true
        } else {
            LogsManager.error(tag, "checkFileExist fail md5 isn't equals")
            return false
        }
    }

    private fun installApk(fullApkPath: String) {
        var result = ApkInstallUtil.installApk(UpgradeManager.getInstance().context, fullApkPath)
        // The install result is reported and logged whether or not it succeeded.
        ReportManager.reportInstallSuccess(result)
        LogsManager.debug(tag, "installApk isSuccess $result")
    }

    //检测完整版本文件是否存在，且MD5正确，如果存在直接安装，不存在则下载
    fun installOrDownload() {
        val info = UpgradeManager.getInstance().cachedStrategy.apkBasicInfo
        if (checkApkFile(info)) {
            val fullApkPath = StringUtil.getFullApkPath(info)
            installApk(fullApkPath)
        } else {
            UpgradeManager.getInstance().startDownloadWithoutInstall(UpgradeResultListener())
        }
    }

    //全量包下载完毕后的回调，校验MD5后安装
    fun onFullFileDownloaded(info: ApkBasicInfo?, fullApkPath: String?) {
        // An empty path, a missing MD5 or a mismatch each log an error and stop without
        // installing.
        if (fullApkPath.isNullOrEmpty()) {
            LogsManager.error(tag, "downloadFullFileFinish fullApkPath is empty")
            return
        }
        val apkMd5 = info?.apkMd5
        if (apkMd5.isNullOrEmpty()) {
            LogsManager.error(tag, "downloadFullFileFinish info?.apkMd5 is null")
            return
        }
        // The MD5 is checked before resetChannel rewrites the file's channel with the app package
        // from the upgrade settings.
        if (!Md5Utils.checkFileMd5(fullApkPath, info?.apkMd5)) {
            LogsManager.error(tag, "downloadFullFileFinish check md5 fail apkMd5:$apkMd5")
            return
        }
        ChannelUtil.resetChannel(File(fullApkPath), VersionUpdateManager.upgradeSdk.settings.appPackage)
        installApk(fullApkPath)
    }

}
